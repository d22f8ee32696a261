package com.zenvevia.amp.lib.image;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps local copies of the images the content database lists, so they show without a network.
 */
public interface ImageService {

    /** The images not stored locally yet. */
    ArrayList<ImageManager.ImageUrl> getUpdatedImageList();

    /** Downloads one image into the files directory; false when that fails. */
    boolean saveImage(ImageManager.ImageUrl image);

    /** Marks the saved images as local, so they are not fetched again. */
    void updateDbForSavedImages(List<ImageManager.ImageUrl> savedImages);
}
