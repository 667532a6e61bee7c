// Stand-in for the SVGA player's SVGAVideoEntity (not served on Maven Central): the movie's size, frame rate and frame count.
package com.opensource.svgaplayer;

/**
 * Holds no images or sprites, unlike the SVGA player's entity.
 */
public class SVGAVideoEntity {
    public final float width;
    public final float height;
    public final int fps;
    public final int frames;

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity{" + width + "x" + height + ", fps=" + fps + ", frames=" + frames + "}";
    }
}
