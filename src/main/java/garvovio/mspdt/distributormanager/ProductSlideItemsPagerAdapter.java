/*
 * Pager adapter that turns each slide item into a page showing the image decoded from the item's
 * file path, with its caption. Each page's root view also serves as its key, and isViewFromObject
 * and destroyItem rely on that.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.List;

public class ProductSlideItemsPagerAdapter extends PagerAdapter {

    private Context Mcontext;
    private List<ProductSlideItemsModelClass> slideItems;

    public ProductSlideItemsPagerAdapter(Context context, List<ProductSlideItemsModelClass> items) {
        Mcontext = context;
        slideItems = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slideItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        LayoutInflater inflater = (LayoutInflater) Mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached to the container only in the branch
        // below.
        View view = inflater.inflate(R.layout.productimg_items_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.my_featured_image);
        TextView tvTitle = (TextView) view.findViewById(R.id.my_caption_title);

        File imgFile = new  File(slideItems.get(position).getFeatured_image());

        // A missing file leaves the page blank. No bitmap or caption is set and the view is not
        // added to the container, but it is still returned as the page key.
        if(imgFile.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);

            tvTitle.setText(slideItems.get(position).getThe_caption_Title());

            container.addView(view);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
