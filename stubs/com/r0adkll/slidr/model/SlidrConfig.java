/* Stand-in for Slidr's SlidrConfig (com.r0adkll.slidr, not served): the settings of a drag to close. */
package com.r0adkll.slidr.model;

/**
 * Settings are public fields in this stub, whereas Slidr's SlidrConfig keeps them private behind
 * getters.
 */
public class SlidrConfig {
    /**
     * Defaults to TOP in this stub, whereas Slidr's config defaults to LEFT.
     */
    public SlidrPosition position = SlidrPosition.TOP;
    public float sensitivity = 1f;
    public int scrimColor;
    public float scrimStartAlpha = 0.8f;
    public float scrimEndAlpha = 0f;
    public float velocityThreshold = 5f;
    public float distanceThreshold = 0.25f;
    public boolean edge;
    public float edgeSize = 0.18f;

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder sensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        public Builder scrimColor(int color) {
            config.scrimColor = color;
            return this;
        }

        public Builder scrimStartAlpha(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public Builder scrimEndAlpha(float alpha) {
            config.scrimEndAlpha = alpha;
            return this;
        }

        public Builder velocityThreshold(float threshold) {
            config.velocityThreshold = threshold;
            return this;
        }

        public Builder distanceThreshold(float threshold) {
            config.distanceThreshold = threshold;
            return this;
        }

        public Builder edge(boolean edge) {
            config.edge = edge;
            return this;
        }

        public Builder edgeSize(float size) {
            config.edgeSize = size;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
