/*
 * A ViewPager that lets child views implementing Scrollable decide whether they can still scroll
 * horizontally, so a swipe goes to such a child instead of turning the page.
 */
package com.taldavel.natgallery.paintings.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import widget.Scrollable;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v , boolean checkv, int dx, int x,
                                int y){

        // dx is negated to match the base class's sign convention; returning true keeps the pager
        // from intercepting the drag.
        if(v instanceof Scrollable){
            return ((Scrollable) v).canScrollBy(-dx);
        } else {
            return super.canScroll(v,checkv,dx,x,y);
        }
    }
}
