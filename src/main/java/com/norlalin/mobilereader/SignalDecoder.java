/*
 * Turns recorded 16-bit audio samples into bytes by measuring the lengths of alternating positive
 * and negative pulses. decodeSignal runs decodeWithType once per entry in decodeTypes, and each
 * run uses one of four pulse-measuring methods. A run waits for more than ten short preamble
 * pulses followed by a longer one, then turns short and long pulses into bits packed
 * most-significant first. It ends on a gap of at least 33 samples if the bytes so far pass
 * isValidPacket, a frame layout and CRC-8 check. locateSignal and containsEndPulse scan the same
 * samples for a preamble and a long end pulse, and setDebugMode sets the static flag and tag that
 * logDebug reads.
 */
package com.norlalin.mobilereader;

import android.util.Log;

public final class SignalDecoder {
    /**
     * Decoding types tried by decodeSignal, in order 0 to 9, with element 0 keeping its default 0;
     * decodeWithType only handles 0 to 3 and returns 0 for any other type.
     */
    private static final int[] decodeTypes;
    private static boolean debugEnabled = false;
    private static String logTag = new String();
    
    static {
        int[] iArr = new int[10];
        iArr[1] = 1;
        iArr[2] = 2;
        iArr[3] = 3;
        iArr[4] = 4;
        iArr[5] = 5;
        iArr[6] = 6;
        iArr[7] = 7;
        iArr[8] = 8;
        iArr[9] = 9;
        decodeTypes = iArr;
    }

    /**
     * CRC-8 with zero start value and no final XOR: each byte is XORed in, then eight shifts XOR
     * in 7 whenever the top bit was set. Running it over a message followed by its own CRC byte
     * yields 0, which isValidPacket relies on.
     */
    private static byte crc8(byte[] bytes, int length) {
        byte crc = 0;
        for (int byteIndex = 0; byteIndex < length; byteIndex++) {
            crc ^= bytes[byteIndex];
            for (int bit = 0; bit < 8; bit++) {
                int temp = crc & 128;
                // crc is promoted to int for the shift; the cast keeps only the low 8 bits,
                // dropping the bit tested above.
                crc = (byte) (crc << 1);
                if (temp > 0) {
                    crc = (byte) (crc ^ 7);
                }
            }
        }
        return crc;
    }

    /**
     * Walks the samples one pulse at a time, copying each 176-sample window and removing its DC
     * offset before measuring, unlike findPreamble, which measures the raw samples. Returns the
     * start of the first 16 to 26 sample pulse after more than ten 8 to 15 sample pulses, or 0 if
     * none is found.
     */
    public static int findFrameStart(short[] samples, int startIndex, int endIndex) {
        short[] chunk = new short[176];
        boolean polarity = true;
        int preambleCount = 0;

        while (startIndex < endIndex - 176) {
            System.arraycopy(samples, startIndex, chunk, 0, 176);
            removeBias(chunk, 0, 176);
            int avgAmplitude = averageAmplitude(chunk, 0, 176);
            // The threshold is two thirds of the mean absolute level, which averageAmplitude
            // floors at 500, so it is at least 333; a mean of 900 gives 600. With no crossing, the
            // window length 176 comes back and the scan still moves on.
            int pulseLength = findThresholdCrossing(chunk, 0, 176, (avgAmplitude * 2) / 3, polarity);
            polarity = !polarity;

            // Any pulse outside 8 to 15 resets the count, unless it is a 16 to 26 sample pulse
            // after more than ten short ones.
            if (pulseLength >= 8 && pulseLength < 16) {
                preambleCount++;
            } else if (pulseLength >= 16 && pulseLength <= 26 && preambleCount > 10) {
                return startIndex;
            } else {
                preambleCount = 0;
            }

            startIndex += pulseLength;
        }
        return 0;
    }

    /**
     * Tries findPreamble on the raw samples first and falls back to the bias-corrected
     * findFrameStart when it returns 0, so a result of 0 means neither found a preamble.
     */
    public static int locateSignal(short[] samples, int startIndex, int endIndex) {
        int frameStart = findPreamble(samples, startIndex, endIndex);
        if (frameStart <= 0) {
            return findFrameStart(samples, startIndex, endIndex);
        }
        return frameStart;
    }

    /**
     * The polarity is flipped before each measurement, so the first pulse is measured with false.
     * Returns where a pulse longer than 49 samples begins, or -1 if none occurs before the last
     * 176 samples.
     */
    public static int findEndPulse(short[] samples, int startIndex, int endIndex) {
        boolean polarity = true;
        while (startIndex < endIndex - 176) {
            polarity = !polarity;
            int pulseLength = measurePulse(samples, startIndex, endIndex - 176, polarity, 3);
            if (pulseLength > 49) {
                logDebug("EndPulse ++++:" + pulseLength);
                return startIndex;
            }
            startIndex += pulseLength;
        }
        return -1;
    }

    public static int findPreamble(short[] samples, int startIndex, int endIndex) {
        boolean polarity = true;
        int preambleCount = 0;

        while (startIndex < endIndex - 176) {
            int nextStart = startIndex + 176;
            int avgAmplitude = averageAmplitude(samples, startIndex, nextStart);
            int pulseLength = findThresholdCrossing(samples, startIndex, nextStart, (avgAmplitude * 2) / 3, polarity);
            polarity = !polarity;

            if (pulseLength >= 8 && pulseLength < 16) {
                preambleCount++;
            } else if (pulseLength >= 16 && pulseLength <= 26 && preambleCount > 10) {
                return startIndex;
            } else {
                preambleCount = 0;
            }

            startIndex += pulseLength;
        }
        return 0;
    }

    /**
     * Returns the index where samples rise most across sampleStep - 1 positions (two for a step of
     * 3), counting only rises whose earlier sample is above -500 and whose later sample is still
     * negative; endIndex if none qualifies.
     */
    private static int findFallingEdge(short[] samples, int startIndex, int endIndex, int sampleStep) {
        int maxDelta = 0;
        int edgeIndex = endIndex;
        int currentIndex = startIndex + (sampleStep - 1);
        while (currentIndex < endIndex - 4) {
            int curr = samples[currentIndex];
            int offset = samples[currentIndex - (sampleStep - 1)];
            if (curr - offset > maxDelta && offset > -500 && curr < 0) {
                maxDelta = curr - offset;
                edgeIndex = currentIndex;
            }
            currentIndex++;
        }
        return edgeIndex;
    }

    /**
     * Returns the index of the largest drop across sampleStep - 1 positions that lands below -500
     * and is followed by four more negative samples. The endIndex - 4 bound keeps those look-ahead
     * reads in range, and endIndex comes back if nothing qualifies.
     */
    private static int findFallingRun(short[] samples, int startIndex, int endIndex, int sampleStep) {
        int maxDelta = 0;
        int edgeIndex = endIndex;
        int currentIndex = startIndex + (sampleStep - 1);
        while (currentIndex < endIndex - 4) {
            int offset = samples[currentIndex - (sampleStep - 1)];
            int curr = samples[currentIndex];
            if (offset - curr > maxDelta && curr < -500 && samples[currentIndex + 1] < 0 && samples[currentIndex + 2] < 0 && samples[currentIndex + 3] < 0 && samples[currentIndex + 4] < 0) {
                maxDelta = offset - curr;
                edgeIndex = currentIndex;
            }
            currentIndex++;
        }
        return edgeIndex;
    }

    /**
     * Returns the index of the largest drop across sampleStep - 1 positions from a sample above
     * 500 to a negative one, or endIndex if none.
     */
    private static int findRisingEdge(short[] samples, int startIndex, int endIndex, int sampleStep) {
        int maxDelta = 0;
        int edgeIndex = endIndex;
        int currentIndex = startIndex + (sampleStep - 1);
        while (currentIndex < endIndex - 4) {
            int offset = samples[currentIndex - (sampleStep - 1)];
            int curr = samples[currentIndex];
            if (offset - curr > maxDelta && curr < 0 && offset > 500) {
                maxDelta = offset - curr;
                edgeIndex = currentIndex;
            }
            currentIndex++;
        }
        return edgeIndex;
    }

    /**
     * Mirror of findFallingRun: the largest rise that ends above 500 and is followed by four more
     * positive samples, or endIndex if none.
     */
    private static int findRisingRun(short[] samples, int startIndex, int endIndex, int sampleStep) {
        int maxDelta = 0;
        int edgeIndex = endIndex;
        int currentIndex = startIndex + (sampleStep - 1);
        while (currentIndex < endIndex - 4) {
            int curr = samples[currentIndex];
            int offset = samples[currentIndex - (sampleStep - 1)];
            if (curr - offset > maxDelta && curr > 500 && samples[currentIndex + 1] > 0 && samples[currentIndex + 2] > 0 && samples[currentIndex + 3] > 0 && samples[currentIndex + 4] > 0) {
                maxDelta = curr - offset;
                edgeIndex = currentIndex;
            }
            currentIndex++;
        }
        return edgeIndex;
    }

    /**
     * Finds the next run of five samples of one sign, then the next run of the other sign. If that
     * second run is more than 176 samples away, its distance is returned. Otherwise the distance
     * to the steepest qualifying transition before it is returned, and when none qualifies the
     * edge finder returns its bound, giving the distance to the second run.
     */
    private static int measureSpan(short[] samples, int startIndex, int endIndex, boolean isNegativePhase, int sampleStep) {
        int edgeIndex;
        if (isNegativePhase) {
            int firstEdge = findNegativeRun(samples, startIndex, endIndex);
            int secondEdge = findPositiveRun(samples, firstEdge, endIndex);
            if (secondEdge - startIndex > 176) {
                return secondEdge - startIndex;
            }
            edgeIndex = findRisingEdge(samples, startIndex, secondEdge, sampleStep);
        } else {
            int firstEdge = findPositiveRun(samples, startIndex, endIndex);
            int secondEdge = findNegativeRun(samples, firstEdge, endIndex);
            if (secondEdge - startIndex > 176) {
                return secondEdge - startIndex;
            }
            edgeIndex = findFallingEdge(samples, startIndex, secondEdge, sampleStep);
        }
        return edgeIndex - startIndex;
    }

    /**
     * Counts the samples before one goes below -threshold (negative phase) or above threshold, or
     * returns the full range length if none does; a crossing at startIndex itself gives 0.
     */
    private static int findThresholdCrossing(short[] samples, int startIndex, int endIndex, int threshold, boolean isNegativePhase) {
        int currentIndex;
        if (isNegativePhase) {
            int negativeThreshold = -threshold;
            currentIndex = startIndex;
            while (currentIndex < endIndex) {
                if (samples[currentIndex] < negativeThreshold) {
                    return currentIndex - startIndex;
                }
                currentIndex++;
            }
        } else {
            currentIndex = startIndex;
            while (currentIndex < endIndex) {
                if (samples[currentIndex] > threshold) {
                    return currentIndex - startIndex;
                }
                currentIndex++;
            }
        }
        return endIndex - startIndex;
    }

    /**
     * Same shape as measureSpan, but it uses the run finders, which also require four more samples
     * of the same sign after the transition, so a lone spike cannot become the pulse edge.
     */
    private static int measurePulse(short[] inputArray, int startIndex, int endIndex, boolean isInitialDirectionPositive, int maxShift) {
        int edgeIndex;
        if (isInitialDirectionPositive) {
            int runEnd = findNegativeRun(inputArray, startIndex, endIndex);
            runEnd = findPositiveRun(inputArray, runEnd, endIndex);
            if (runEnd - startIndex > 176) {
                return runEnd - startIndex;
            }
            edgeIndex = findFallingRun(inputArray, startIndex, runEnd, maxShift);
        } else {
            int runEnd = findPositiveRun(inputArray, startIndex, endIndex);
            runEnd = findNegativeRun(inputArray, runEnd, endIndex);
            if (runEnd - startIndex > 176) {
                return runEnd - startIndex;
            }
            edgeIndex = findRisingRun(inputArray, startIndex, runEnd, maxShift);
        }
        return edgeIndex - startIndex;
    }


    /**
     * Returns the number of bytes written to output. It stops early on a gap of 33 or more samples
     * that closes a valid packet, or when output is full. At the end of the samples it returns
     * whatever it collected, which may be invalid, so decodeSignal checks again.
     */
    public static int decodeWithType(short[] samples, int startIndex, int endIndex, byte[] output, int decodeType) {
        short[] buffer = new short[44];
        boolean phase = true;
        int byteIndex = 0;
        int preambleCount = 0;
        boolean syncFound = false;
        int currentBitValue = 0;
        int charCounter = 0;
        int bitCounter = 0;
        byte currentByte = 0;

        while (startIndex < endIndex - 176) {
            // Flipped before each measurement, so consecutive pulses alternate polarity, starting
            // with false.
            phase = !phase;
            int durationValue;

            if (decodeType == 0) {
                durationValue = measurePulse(samples, startIndex, startIndex + 176, phase, 3);
            } else if (2 == decodeType) {
                System.arraycopy(samples, startIndex, buffer, 0, 44);
                removeBias(buffer, 0, 44);
                int amplitude = averageAmplitude(buffer, 0, 44);
                if (amplitude > 500) {
                    amplitude = (amplitude * 2) / 3;
                }
                durationValue = findThresholdCrossing(buffer, 0, 44, amplitude, phase);
            } else if (1 == decodeType) {
                int peak = peakAmplitude(samples, startIndex, startIndex + 44);
                durationValue = findThresholdCrossing(samples, startIndex, samples.length, (peak * 2) / 3, phase);
            } else if (3 == decodeType) {
                durationValue = measureSpan(samples, startIndex, startIndex + 176, phase, 3);
            } else {
                return 0;
            }

            // Phase state machine and bit collection
            if (!syncFound) {
                // Before sync, pulses of 6 to 15 samples count as preamble, and a 16 to 26 sample
                // pulse after more than ten of them starts bit collection with bit value 1. A 16
                // to 26 pulse after too few leaves the count unchanged, and any other length
                // resets it.
                if (durationValue >= 6 && durationValue < 16) {
                    preambleCount++;
                } else if (durationValue >= 16 && durationValue < 27) {
                    if (preambleCount > 10) {
                        syncFound = true;
                        currentBitValue = 1;
                        charCounter = 1;
                    }
                } else {
                    preambleCount = 0;
                }
            } else {
                // durationValue is an int, so the 16.5 test means 17 or more: pulses of 6 to 16
                // samples are short, while 17 to 32 and 5 or fewer are treated as long.
                if (durationValue >= 16.5 || durationValue <= 5) {
                    // A gap of 33 or more ends a packet: a valid one is returned, otherwise the
                    // state is reset and the scan looks for the next preamble.
                    if (durationValue >= 33) {
                        if (byteIndex > 0 && isValidPacket(output, byteIndex)) {
                            return byteIndex;
                        }
                        byteIndex = 0;
                        preambleCount = 0;
                        syncFound = false;
                        bitCounter = 0;
                        startIndex += durationValue;
                        continue;
                    } else {
                        // A long pulse flips the bit value and emits it at once, and setting
                        // charCounter to 2 makes the next short pulse emit too. Durations under 22
                        // are raised to 22, so the scan advances at least that far.
                        currentBitValue = 1 - currentBitValue;
                        charCounter = 2;
                        if (durationValue < 22) {
                            durationValue = 22;
                        }
                    }
                } else {
                    // Short pulses emit the current value in pairs. Trace after sync (charCounter
                    // 1): a short pulse makes it 2 and emits 1, the next makes it 1 and emits
                    // nothing, and the next makes it 2 and emits again.
                    charCounter++;
                    if (charCounter < 2) {
                        startIndex += durationValue;
                        continue;
                    }
                    charCounter = 0;
                }

                // Bits enter at the low end, so the first bit received ends up as the most
                // significant bit of the byte.
                currentByte = (byte) ((currentByte << 1) | currentBitValue);
                bitCounter++;
                if (bitCounter > 7) {
                    // A full output array stops decoding with the bytes collected so far; the
                    // unfinished byte is dropped.
                    if (byteIndex < output.length) {
                        output[byteIndex] = currentByte;
                        byteIndex++;
                        bitCounter = 0;
                        currentByte = 0;
                    } else {
                        return byteIndex;
                    }
                }
            }

            startIndex += durationValue;
        }

        return byteIndex;
    }

    /**
     * Returns the length of the first result that passes isValidPacket, leaving those bytes in
     * output, or 0 if no type succeeds; endIndex is the count of usable samples.
     */
    public static int decodeSignal(short[] samples, int endIndex, byte[] output) {
        for (int type : decodeTypes) {
            // Cleared before each attempt so a failed type leaves no bytes behind.
            for (int i = 0; i < output.length; i++) {
                output[i] = 0;
            }
            int decodeResult = decodeWithType(samples, 0, endIndex, output, type);
            if (decodeResult > 0 && isValidPacket(output, decodeResult)) {
                logDebug("decodeType : " + type);
                return decodeResult;
            }
        }
        return 0;
    }

    public static void logDebug(String status) {
        if (debugEnabled) {
            Log.d(logTag, status);
        }
    }

    /**
     * Enabling with an empty prefix uses the tag swipe-reader; disabling stores the prefix
     * unchanged, since logDebug then writes nothing.
     */
    public static void setDebugMode(String logPrefix, boolean enabled) {
        if (enabled) {
            debugEnabled = true;
            if (logPrefix.length() < 1) {
                logTag = "swipe-reader";
            } else {
                logTag = logPrefix;
            }
        } else {
            debugEnabled = false;
            logTag = logPrefix;
        }
    }

    /**
     * Shifts the range so the midpoint of its maximum and minimum becomes zero. Both extremes
     * start at 0, so a maximum of 1200 and minimum of -800 give a midpoint of 200 and a range of
     * -1000 to 1000.
     */
    public static void removeBias(short[] dataArray, int start, int end) {
        short maxValue = 0;
        short minValue = 0;
        for (int index = start; index < end; index++) {
            short value = dataArray[index];
            if (value > maxValue) {
                maxValue = value;
            } else if (value < minValue) {
                minValue = value;
            }
        }
        int average = (maxValue + minValue) / 2;
        for (int index = start; index < end; index++) {
            dataArray[index] = (short) (dataArray[index] - average);
        }
    }

    /**
     * Accepts two layouts, both ending in a CRC byte that makes crc8 over the whole packet 0. A
     * packet starting with 96 must be exactly 131 bytes long. One starting with 2 needs its second
     * byte equal to length - 4 and a 3 just before the CRC; e.g. 2, 3, three payload bytes, 3, CRC
     * is 7 bytes.
     */
    private static boolean isValidPacket(byte[] data, int length) {
        byte byte0 = data[0];

        if (96 == (byte0 & 255)) {
            if (131 != length) return false;
            return crc8(data, length) == 0;
        }

        if (2 == byte0) {
            if ((data[1] & 255) != length - 4) return false;
            if (3 != data[length - 2]) return false;
            return crc8(data, length) == 0;
        }

        return false;
    }

    public static boolean containsEndPulse(short[] samples, int startIndex, int endIndex) {
        return findEndPulse(samples, startIndex, endIndex) >= 0;
    }

    /**
     * Returns the first index of five consecutive negative samples, or endIndex if there is no
     * such run; negatives at 10 through 14 are confirmed at 14, and 10 is returned.
     */
    private static int findNegativeRun(short[] samples, int startIndex, int endIndex) {
        int consecutiveNegatives = 0;
        while (startIndex < endIndex) {
            if (samples[startIndex] < 0) {
                if (++consecutiveNegatives > 4) {
                    return startIndex - 4;
                }
            } else {
                consecutiveNegatives = 0;
            }
            startIndex++;
        }
        return endIndex;
    }

    /**
     * Positive counterpart of findNegativeRun: the first index of five consecutive positive
     * samples, or endIndex.
     */
    private static int findPositiveRun(short[] values, int startIndex, int endIndex) {
        int positiveStreak = 0;
        while (startIndex < endIndex) {
            if (values[startIndex] > 0) {
                if (++positiveStreak > 4) {
                    return startIndex - 4;
                }
            } else {
                positiveStreak = 0;
            }
            startIndex++;
        }
        return endIndex;
    }

    /**
     * Largest absolute sample in the range, never less than 500.
     */
    private static int peakAmplitude(short[] samples, int startIndex, int endIndex) {
        int peak = 500;
        for (int i = startIndex; i < endIndex; i++) {
            int value = samples[i];
            if (value <= 0) {
                value = -value;
            }
            if (value > peak) {
                peak = value;
            }
        }
        return peak;
    }

    /**
     * Mean absolute sample over the range, floored at 500; an empty range divides by zero and
     * throws ArithmeticException.
     */
    private static int averageAmplitude(short[] samples, int start, int end) {
        int total = 0;
        for (int i = start; i < end; i++) {
            int value = samples[i];
            total += value > 0 ? value : -value;
        }
        int avg = total / (end - start);
        if (500 > avg) {
            return 500;
        }
        return avg;
    }
}
