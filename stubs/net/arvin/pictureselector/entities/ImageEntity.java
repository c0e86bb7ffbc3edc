/*
 * Stand-in for net.arvin.pictureselector.entities.ImageEntity (PictureSelector), written from the
 * app's callers: one chosen image, a local file path.
 */
package net.arvin.pictureselector.entities;

import java.io.Serializable;

public class ImageEntity implements Serializable {

    private final String path;

    public ImageEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
