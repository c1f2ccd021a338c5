// Stand-in for MPAndroidChart (not served): the easing curves the app animates with.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Only these three easing options exist in this stub; MPAndroidChart's enum also has in, out
     * and in-out forms of several other curves.
     */
    public enum EasingOption {
        Linear,
        EaseInOutQuad,
        EaseInOutBounce
    }

    public static EasingFunction getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case Linear:
                return LINEAR;
            case EaseInOutBounce:
                return EASE_IN_OUT_BOUNCE;
            case EaseInOutQuad:
            default:
                return EASE_IN_OUT_QUAD;
        }
    }

    private static final EasingFunction LINEAR = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    private static final EasingFunction EASE_IN_OUT_QUAD = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float position = input / 0.5f;
            if (position < 1.f) {
                return 0.5f * position * position;
            }
            position -= 1;
            return -0.5f * (position * (position - 2.f) - 1.f);
        }
    };

    private static final EasingFunction EASE_IN_OUT_BOUNCE = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            if (input < 0.5f) {
                return (1f - bounceOut(1f - input * 2f)) * 0.5f;
            }
            return bounceOut(input * 2f - 1f) * 0.5f + 0.5f;
        }
    };

    private static float bounceOut(float position) {
        if (position < (1f / 2.75f)) {
            return 7.5625f * position * position;
        } else if (position < (2f / 2.75f)) {
            position -= (1.5f / 2.75f);
            return 7.5625f * position * position + 0.75f;
        } else if (position < (2.5f / 2.75f)) {
            position -= (2.25f / 2.75f);
            return 7.5625f * position * position + 0.9375f;
        }
        position -= (2.625f / 2.75f);
        return 7.5625f * position * position + 0.984375f;
    }
}
