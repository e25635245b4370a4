// Stand-in for crazycodeboy's TakePhoto TResult (com.jph.takephoto.model): the outcome of a pick.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
