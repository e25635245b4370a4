// Stand-in for hongyangAndroid's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of tags
// from a TagAdapter; a tap toggles a tag's checked state while the layout is enabled.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps each adapter view in a checkable TagView with 5dp padding and keeps the positions of
 * checked tags in a set. After every tap it sends the listener a copy of that set.
 */
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        mSelectedView.clear();
        int gap = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final TagView tagView = new TagView(getContext());
            // The tag view is added without setDuplicateParentStateEnabled, unlike the library's
            // TagFlowLayout, which sets it, so here the tag's own layout must ask for the parent's
            // state.
            tagView.addView(adapter.getView(this, i, adapter.getItem(i)));
            tagView.setPadding(gap, gap, gap, gap);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    tagView.toggle();
                    if (tagView.isChecked()) {
                        mSelectedView.add(position);
                    } else {
                        mSelectedView.remove(position);
                    }
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Holds one tag view and adds state_checked to the drawable state, so a tag view with
     * android:duplicateParentState="true" shows it.
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            return mChecked ? mergeDrawableStates(states, CHECKED_STATE) : states;
        }

        @Override
        public void setChecked(boolean checked) {
            mChecked = checked;
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
