/*
 * Shows this device's messaging id both as text and as a QR code sized to half the screen width.
 * onCreate binds the views, encodes the id with ZXing through encodeAsBitmap, and then chooses a
 * layout. When the app setting DeviceCodeBrandedHeaderURL is non-empty, the banner image is
 * fetched and, once it arrives, shown above a code container reset to full width. Otherwise the
 * container is pulled upward by a negative top margin.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class DeviceCodeActivity extends AmpFragmentActivity {

    protected LinearLayout mDeviceCodeLayout;
    protected LinearLayout mDeviceCodeContainer;
    protected TextView mDeviceCodeTextview;
    protected ImageView mDeviceCodeImageview;
    protected ImageView mBannerImageView;
    public static final String DEVICE_CODE_TITLE_ADS = "DeviceCodeTitle";


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_code);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBannerImageView = (ImageView) findViewById(R.id.device_code_banner_imageview);
        mDeviceCodeImageview = (ImageView) findViewById(R.id.device_code_imageview);
        mDeviceCodeLayout = (LinearLayout) findViewById(R.id.device_code_layout);

        String deviceCode = Messaging.getGcmDeviceId();

        try {
            Bitmap bitmap = encodeAsBitmap(deviceCode);
            if (bitmap != null) {
                mDeviceCodeImageview.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {

        }

        mDeviceCodeTextview = (TextView) findViewById(R.id.device_code_textview);
        mDeviceCodeTextview.setText(deviceCode);

        // The container is taken as the image view's parent, so the layout must place the image
        // view directly inside a LinearLayout or this cast fails.
        mDeviceCodeContainer = (LinearLayout)mDeviceCodeImageview.getParent();

        final String bannerUrl = LibraryApplication.getAppDomainSetting("DeviceCodeBrandedHeaderURL", "");
        if (!Utils.isNullOrEmpty(bannerUrl)) {
            // The layout changes run inside the image callback, so they take effect only after the
            // banner has loaded.
            ImageFinder.getDrawable(bannerUrl, drawable -> {
                mBannerImageView.setImageDrawable(drawable);
                mBannerImageView.setVisibility(ImageView.VISIBLE);

                LinearLayout.LayoutParams containerparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mDeviceCodeContainer.setLayoutParams(containerparams);

                FrameLayout.LayoutParams codeLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                codeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                mDeviceCodeLayout.setLayoutParams(codeLayoutParams);
            });
        }
        else {
            LinearLayout.LayoutParams containerparams = (LinearLayout.LayoutParams) mDeviceCodeContainer.getLayoutParams();
            // The top margin is minus 15 percent of the screen width; on a 1080-pixel-wide screen
            // that is 1080 * -1 * 0.15 = -162, lifting the container by 162 pixels.
            containerparams.setMargins(0, (int)((double)DeviceInfo.getScreenWidth()*-1*.15), 0, 0);
            mDeviceCodeContainer.setLayoutParams(containerparams);
        }
    }

    /**
     * Returns a square QR code bitmap whose requested side is half the screen width, or null when
     * ZXing rejects the input with IllegalArgumentException; a WriterException is passed on to the
     * caller, and onCreate then leaves the image view unset.
     */
    Bitmap encodeAsBitmap(String content) throws WriterException {
        BitMatrix result;
        int WHITE = Color.WHITE;
        int BLACK = Color.BLACK;
        int dimensionCode = DeviceInfo.getScreenWidth() / 2;

        int[] pixels;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            result = writer.encode(content, BarcodeFormat.QR_CODE, dimensionCode, dimensionCode , null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        pixels = new int[width * height];
        // Copies the bit matrix row by row into a flat array, set bits black and clear bits white;
        // with width 540, pixel (3, 2) lands at index 2 * 540 + 3 = 1083.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, dimensionCode, 0, 0, width, height);
        return bitmap;

    }

}
