/*
 * Mirrors remote images into local files and points their database rows at those files.
 * getUpdatedImageList reads the id and Url of each Image row whose Location is not 'filesDir'.
 * saveImage downloads one URL through the injected HttpAmpService and records an MD5-derived file
 * name on the ImageUrl. updateDbForSavedImages then writes that name into each row, so it depends
 * on saveImage having run first. Both database methods hold the main database's lock for their
 * whole loop.
 */
package com.zenvevia.amp.lib.image;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ImageManager implements ImageService {

    @Inject protected HttpAmpService httpAmpService;

    @Inject
    public ImageManager() {
        //dependency injection
        final HasApplicationComponent application = (HasApplicationComponent) LibraryApplication.context;
        // Fields marked @Inject, such as httpAmpService, are filled here, so the application
        // context must implement HasApplicationComponent before any ImageManager is built.
        application.getComponent().inject(this);
    }

    @Override
    public ArrayList<ImageUrl> getUpdatedImageList() {
        ArrayList<ImageUrl> resultSet = new ArrayList<>();
        DatabaseService db = DatabaseManager.getMainDatabase();
        // Because lock sits inside the try, the finally block releases it even when the query or a
        // column read throws.
        try {
            db.lock();
            String getUrlCommand = "SELECT _id, Url FROM Image WHERE Location != 'filesDir'";
            Cursor result = db.rawQuery(getUrlCommand);
            while (result.moveToNext()) {
                int id = result.getInt(result.getColumnIndex("_id"));
                String url = result.getString(result.getColumnIndex("Url"));
                resultSet.add(new ImageUrl(id, url));
            }
            result.close();
        } finally {
            db.unlock();
        }
        return resultSet;
    }

    @Override
    public boolean saveImage(ImageUrl image) {
        String url = image.getUrl();
        // Spaces are encoded before both the request and the name derivation, e.g. 'a b.png'
        // becomes 'a%20b.png', so the stored name follows the encoded form.
        url = url.replaceAll(" ", "%20");

        httpAmpService.setUrl(url);
        InputStream inputStream = httpAmpService.get();
        String imageName = WebViewManager.getMD5ImagePath(url);
        image.setImageName(imageName);
        // The name is set on the ImageUrl before saving, so it is present even when
        // FileService.save returns false.
        return FileService.save(inputStream, imageName);
    }

    @Override
    public void updateDbForSavedImages(List<ImageUrl> savedImages) {
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            for (ImageUrl image: savedImages) {
                ContentValues c = new ContentValues();
                c.put("Location", "filesDir");
                LOG.INSTANCE.d("updating db with image named " + image.getImageName());
                // The file name overwrites Url, and Location 'filesDir' keeps this row out of
                // later getUpdatedImageList results.
                c.put("Url", image.getImageName());
                db.update("Image", c, "_id=?", Integer.toString(image.getId()));
            }
        } finally {
            db.unlock();
        }
    }

    /**
     * Carries a row id and URL from the query through the download to the update; imageName stays
     * null until saveImage sets it.
     */
    public static class ImageUrl {

        private int id;

        private String url;

        private String imageName;

        public ImageUrl(int id, String url) {
            this.id = id;
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }
    }
}
