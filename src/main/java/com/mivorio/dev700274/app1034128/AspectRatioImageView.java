package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An {@link ImageView} that can be set to always retain its aspect ratio based on the bound drawable and ideally
 * the parent view.
 * <p>
 * This view allows you to adapt the width, the height, or both based on the flags set in its attributes.
 * You can also specify a parent view and a ratio used to restrict the child view based on the parent view,
 * so that the view is not bigger than the given portion of the parent.
 * </p>
 */
public class AspectRatioImageView extends ImageView {

    /**
     * The format attribute is a bit mask: 1 sets adjustHeight, 2 sets adjustWidth and 3 sets both.
     * The default 0 sets neither, so onMeasure falls back to plain ImageView measuring.
     */
    private final boolean adjustHeight;
    private final boolean adjustWidth;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attr, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        adjustHeight = (attributes.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        adjustWidth = (attributes.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        // A parentId of View.NO_ID means no ancestor restriction. onMeasure checks for this exact value.
        parentId = attributes.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);

        // Both ratios default to 1.0. The ancestor restriction applies only when at least one
        // ratio differs from 1.0, even if parentId is set.
        widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Get the size constraints
        //noinspection UnusedAssignment
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        //noinspection UnusedAssignment
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        //noinspection UnusedAssignment
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //noinspection UnusedAssignment
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // The constraints exclude padding, and padding is added back when the exact specs are
        // built. They can go negative when padding exceeds the spec size.
        double widthConstraint = MeasureSpec.getSize(widthMeasureSpec) - paddingHorizontal;
        double heightConstraint = MeasureSpec.getSize(heightMeasureSpec) - paddingVertical;

        // See if we're supposed to restrict ourselves by a parent
        if (parentId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // Find the parent
            View parent = null;
            // Walks every ancestor view, not just the direct parent, up to the window's root. The
            // nearest ancestor whose id matches wins.
            for (ViewParent parentTraverse = getParent();
                 parentTraverse instanceof View;
                 parentTraverse = parentTraverse.getParent()) {
                View next = (View)parentTraverse;
                if (next.getId() == parentId) {
                    parent = next;
                    break;
                }
            }

            // If we found a parent, restrict ourselves by the parent...
            if (parent != null) {

                // Get the layout params for the parent, if we can
                ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                if (layoutParams != null) {

                    // Grab the width of the parent from the LayoutParams if we can,
                    // or if it has not been specified, grab the measured width
                    double restrictToWidth;
                    // Only a positive width is an explicit pixel size. MATCH_PARENT and
                    // WRAP_CONTENT are negative, so they fall back to the measured width, which is
                    // 0 before the ancestor's first measure.
                    if (layoutParams.width > 0) {
                        restrictToWidth = layoutParams.width;
                    } else {
                        restrictToWidth = parent.getMeasuredWidth();
                    }
                    // Example: an ancestor 1000px wide, widthRatio 0.5 and 20px horizontal padding
                    // give 1000 * 0.5 - 20 = 480.
                    restrictToWidth = restrictToWidth * widthRatio - paddingHorizontal;

                    // Grab the height of the parent from the LayoutParams if we can, or
                    // if it has not been specified, grab the measured height
                    double restrictToHeight;
                    if (layoutParams.height > 0) {
                        restrictToHeight = layoutParams.height;
                    } else {
                        restrictToHeight = parent.getMeasuredHeight();
                    }
                    restrictToHeight = restrictToHeight * heightRatio - paddingVertical;

                    // Update the width and height constraints
                    if ((restrictToWidth > 0.0) && (widthConstraint > restrictToWidth)) {
                        widthConstraint = restrictToWidth;
                    }
                    if ((restrictToHeight > 0.0) && (heightConstraint > restrictToHeight)) {
                        heightConstraint = restrictToHeight;
                    }
                }
            }
        }

        // Retrieve the drawable, if any
        Drawable drawable = getDrawable();
        // Without a drawable there is no aspect ratio to keep. The ancestor restriction computed
        // above is then not used.
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // If we're adjusting both the width and height...
        if (adjustHeight && adjustWidth) {

            // A drawable without an intrinsic size reports -1 here, which skips the scaling below.
            double aspectWidth = drawable.getIntrinsicWidth();
            double aspectHeight = drawable.getIntrinsicHeight();

            // Only scale when the drawable has a known size
            if ((aspectWidth > 0) && (aspectHeight > 0)) {

                // Now we scale the drawable so that it just fits in the view...
                double widthRatio = Math.abs(widthConstraint / aspectWidth);
                // These locals shadow the widthRatio and heightRatio fields. They are scale
                // factors, not the attribute ratios.
                double heightRatio = Math.abs(heightConstraint / aspectHeight);
                // The smaller factor makes the drawable fit both constraints. Example: a 200x100
                // drawable in 300x300 gives factors 1.5 and 3.0, so the scale is 1.5 and the
                // result is 300x150.
                double scaleFactor = Math.min(widthRatio, heightRatio);
                aspectWidth = aspectWidth * scaleFactor;
                aspectHeight = aspectHeight * scaleFactor;

                // Make the width and height match what we've calculated,
                // including the padding
                int wSpec = MeasureSpec.makeMeasureSpec((int)(aspectWidth + 0.5) + paddingHorizontal, MeasureSpec.EXACTLY);
                // Adding 0.5 before truncating rounds to the nearest pixel. EXACTLY forces
                // ImageView to take this size plus padding.
                int hSpec = MeasureSpec.makeMeasureSpec((int)(aspectHeight + 0.5) + paddingVertical, MeasureSpec.EXACTLY);

                // One last call to onMeasure with the updated ratios enforced
                super.onMeasure(wSpec, hSpec);

                // And we're done!
                return;

            }
            // If either intrinsic dimension is unknown, the incoming specs are used unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // If we're only adjusting the height, do the following...
        if (adjustHeight) {
            // The width spec passes through as given, and the height follows the drawable ratio.
            // Example: a width constraint of 300 and a 200x100 drawable give a height of 150 plus
            // vertical padding. If the intrinsic width is unknown, this falls through to the
            // width-only check.
            double aspectWidth = drawable.getIntrinsicWidth();
            if (aspectWidth > 0) {
                double aspectHeight = drawable.getIntrinsicHeight();

                // Calculate how large we want to be
                aspectHeight = widthConstraint * aspectHeight / aspectWidth;

                // One last call to onMeasure with the updated height enforced
                // Remember to add in the padding when we determine how tall we want to be
                int hSpec = MeasureSpec.makeMeasureSpec((int)(aspectHeight + 0.5) + paddingVertical, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, hSpec);

                // And we're done!
                return;
            }
        }

        // If we're only adjusting the width, do the following...
        if (adjustWidth) {
            // Mirror of the height-only case: the height spec passes through, and the width is
            // heightConstraint * intrinsic width / intrinsic height.
            double aspectHeight = drawable.getIntrinsicHeight();
            if (aspectHeight > 0) {
                double aspectWidth = drawable.getIntrinsicWidth();

                // Calculate how large we want to be
                aspectWidth = heightConstraint * aspectWidth / aspectHeight;

                // One last call to onMeasure with the updated width enforced
                // Remember to add in the padding when we determine how wide we want to be
                int wSpec = MeasureSpec.makeMeasureSpec((int)(aspectWidth + 0.5) + paddingHorizontal, MeasureSpec.EXACTLY);
                super.onMeasure(wSpec, heightMeasureSpec);

                // And we're done!
                return;
            }
        }

        // Reached when no adjust flag is set or the needed intrinsic dimension is unknown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
