// Stand-in for crazycodeboy's TakePhoto TImage (com.jph.takephoto.model): a picked picture.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    /** originalPath is the file path of the picture, or its content URI; compressPath may be null. */
    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
