/*
 * Binds each promotional ad's bitmap to an inflated carousel item and turns a tap into a call to
 * CarouselActivity followed by a view intent for the ad's link. The list is kept as the same
 * object that was passed in, and getItemCount reads its current size.
 */
package com.nortarix.crosspromotion.carousel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.crosspromotion.R;

import java.util.List;

class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {

    private List<PromotionalAd> mCpAdds;
    private final CarouselActivity mCarouselActivity;

    CarouselAdapter(List<PromotionalAd> cpAdds, CarouselActivity carouselActivity) {
        mCpAdds = cpAdds;
        this.mCarouselActivity = carouselActivity;
    }

    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.carouselitem, viewGroup, false);
        return new CarouselViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarouselViewHolder carouselViewHolder, int position) {
        Bitmap item = mCpAdds.get(position).ad_image;
        carouselViewHolder.mImageView.setImageBitmap(item);
        carouselViewHolder.mImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is told first, so it records the link and starts finishing
                        // before the link is opened.
                        mCarouselActivity.onCpAdClicked(mCpAdds.get(position).link);
                        launceAppStore(mCpAdds.get(position).link);
                    }
                });
    }

    private void launceAppStore(String link) {
        try {
            mCarouselActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link)));
        } catch (ActivityNotFoundException anfe) {
            mCarouselActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link.replace("market://", "https://play.google.com/store/apps/"))));
        }
    }

    @Override
    public int getItemCount() {
        return mCpAdds.size();
    }

    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        CarouselViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.cp_image);
        }
    }
}
