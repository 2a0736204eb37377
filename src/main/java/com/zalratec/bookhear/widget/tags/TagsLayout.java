/*
 * setTags rebuilds all children as TagItems, and each click lambda holds its own position and
 * text. onMeasure and onLayout walk the visible children with the same line-break rule: a tag that
 * would cross the available width starts a new line, spacing below the one above. Measuring must
 * come first, because onLayout places children by their measured sizes.
 */
package com.zalratec.bookhear.widget.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.bookhear.utils.AppUtils;

import java.util.List;

/**
 * A flow of text tags that wraps onto new lines. A tap reaches the listener given last, with the
 * tag's position and text; selectTag outlines one tag.
 */
public class TagsLayout extends ViewGroup {

    public TagItem.OnTagClickListener clickListener;
    public TagItem.TagItemListener itemListener;
    /**
     * 8 dp, used both between tags on a line and between lines.
     */
    public final int spacing;

    public TagsLayout(Context context) {
        this(context, null);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = AppUtils.dpToPxInt(8);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TagItem item = new TagItem(getContext(), text);
            // clickListener wins if both are set, though each setter clears the other.
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onTagClick(position, text);
                } else if (itemListener != null) {
                    itemListener.onTagSelected(position, text);
                }
            });
            item.setOnLongClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onTagLongClick(position, text);
                } else if (itemListener != null) {
                    itemListener.onTagLongPressed(position, text);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            addView(item);
        }
    }

    /**
     * A position out of range, such as -1, leaves every tag unselected.
     */
    public void selectTag(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnTagClickListener(TagItem.OnTagClickListener listener) {
        clickListener = listener;
        itemListener = null;
    }

    public void setOnTagClickListener(TagItem.TagItemListener listener) {
        itemListener = listener;
        clickListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, all tags go on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A tag that is first on its line is never moved, so a tag wider than the row gets a
            // line to itself. Example: width 200, spacing 10, tags 90, 90 and 50. The second ends
            // at 190 and fits; the third would end at 250 and wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x already includes the spacing after this tag, so that spacing is taken off to get
            // the line's real width.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks lines against the width actually given, which need not equal the width measured
        // against.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
