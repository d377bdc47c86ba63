/*
 * Fills a UserInfoCenterActivity's view fields and click handling from a layout. bind looks up
 * each id in source through the ButterKnife finder, casts the view to the field's type, stores it
 * on target and, for clickable ids, attaches a listener that forwards to the activity's single
 * onClick. unbind later nulls the stored fields. bind must run before the activity reads any of
 * these fields.
 */
package com.syrorio.androidapp.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;

/**
 * T is bounded by UserInfoCenterActivity so the binder can assign its view fields directly, which
 * means those fields cannot be private.
 */
public class UserInfoCenterActivity$$ViewBinder<T extends UserInfoCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from source, and
        // the quoted text names the field in that error. castView likewise fails when the view is
        // not of the field's type, so a layout mismatch shows up here and not as a later null or
        // ClassCastException.
        view = (View) finder.findRequiredView(source, R.id.img_title_bar, "field 'imgTitleBar'");
        target.imgTitleBar = (ImageView) finder.castView(view, R.id.img_title_bar, "field 'imgTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.img_bar_back, "field 'imgBarBack' and method 'onClick'");
        target.imgBarBack = (ImageView) finder.castView(view, R.id.img_bar_back, "field 'imgBarBack'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables after a
        // handled one, so a quick double tap on this view reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The six clickable ids all call this same onClick, so the passed view is the only
                // thing that tells them apart.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlt_root, "field 'rltRoot'");
        target.rltRoot = (LinearLayout) finder.castView(view, R.id.rlt_root, "field 'rltRoot'");
        view = (View) finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
        target.imgHead = (ImageView) finder.castView(view, R.id.img_head, "field 'imgHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rlt_head, "field 'rltHead'");
        target.rltHead = (RelativeLayout) finder.castView(view, R.id.rlt_head, "field 'rltHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_userid, "field 'tvUserid'");
        target.tvUserid = (DLitTextView) finder.castView(view, R.id.tv_userid, "field 'tvUserid'");
        view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = (DLitTextView) finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = (View) finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
        target.textView4 = (TextView) finder.castView(view, R.id.textView4, "field 'textView4'");
        view = (View) finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.tvSignature = (DLitTextView) finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        view = (View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = (DLitTextView) finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (DLitTextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_safe, "field 'tvSafe'");
        target.tvSafe = (DLitTextView) finder.castView(view, R.id.tv_safe, "field 'tvSafe'");
        // These four ids get a listener but no field, so unbind has nothing to clear for them; the
        // lookup still fails if the id is absent.
        view = (View) finder.findRequiredView(source, R.id.lyt_nick, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lyt_company, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lyt_logout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lyt_safe, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the twelve fields set in bind are cleared. The listeners stay on their views and
        // still hold target.
        target.imgTitleBar = null;
        target.imgBarBack = null;
        target.rltRoot = null;
        target.imgHead = null;
        target.rltHead = null;
        target.tvUserid = null;
        target.tvNick = null;
        target.textView4 = null;
        target.tvSignature = null;
        target.tvBirthday = null;
        target.tvAddress = null;
        target.tvSafe = null;
    }
}
