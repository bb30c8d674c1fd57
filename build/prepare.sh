#!/usr/bin/env bash
# Build step run by Maven (generate-sources), before compiling:
# 1. unpacks the served AARs that Maven copied to target/aars: their classes (classes.jar, libs/*.jar)
#    go to target/aar-classes, which the pom puts on the class path; their res go to target/aar/NAME/res;
# 2. makes those res readable for Debian's aapt 1 (fix_aar_res.py) and links them with src/main/res
#    against framework-res (API 29) plus a small package of newer framework names (android-shim);
# 3. writes R.java for the app and for every library package, the resource apk target/app.ap_, and
#    com/android/tools/test_config.properties, through which Robolectric reads them;
# 4. builds the native-lib stand-in (stubs/native-lib) into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "prepare.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aars -newer $T/aar/.done -name '*.aar' 2>/dev/null)" ]; then
  rm -rf $T/aar $T/aar-classes
  mkdir -p $T/aar $T/aar-classes
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p $T/aar/$n
    unzip -q -o "$f" -d $T/aar/$n
    for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d $T/aar-classes -x 'META-INF/*'
    done
  done
  python3 build/fix_aar_res.py $T/aar/*/res
  touch $T/aar/.done
fi

# App res first, then each library before the libraries it depends on (the first -S wins).
ORDER="play-services-maps material appcompat appcompat-resources constraintlayout coordinatorlayout viewpager2
  recyclerview transition cardview drawerlayout fragment activity easypermissions signature-pad play-services-base
  play-services-basement emoji2-views-helper emoji2 lifecycle-runtime lifecycle-viewmodel savedstate startup-runtime
  profileinstaller core"
S=(-S src/main/res)
for o in $ORDER; do
  for d in $T/aar/$o-[0-9]*; do [ -d "$d/res" ] && S+=(-S "$d/res"); done
done
PACKAGES=$(for d in $T/aar/*; do [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1; done | paste -sd:)

aapt package -f -x -M build/android-shim/AndroidManifest.xml -S build/android-shim/res -F $T/android-shim.apk
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${S[@]}" \
  -I $FW -I $T/android-shim.apk --auto-add-overlay --extra-packages "$PACKAGES" -F $T/app.ap_ \
  2> >(grep -v 'Package not found\|entry index\|ResourceType W' >&2)

mkdir -p $T/test-config/com/android/tools
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=garvovio.mspdt.distributormanager
PROPS

if [ -x stubs/native-lib/build.sh ]; then
  stubs/native-lib/build.sh $T/native
fi
