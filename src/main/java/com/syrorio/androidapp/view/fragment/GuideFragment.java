/*
 * Shows one page of a four-page guide. newInstance stores a page position and an image resource in
 * the fragment arguments. initView reads them back to set the image and to pick the title and
 * subtitle by position. Position 3 swaps to the final-page layout, whose enter button saves a
 * guide flag and moves to the login screen. onCreateView binds the annotated fields after the base
 * class has produced the view, and onDestroyView unbinds them.
 */
package com.syrorio.androidapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseFragment;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;

public class GuideFragment extends RxBaseFragment {
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    private static final String GUIDE_POSITION = "guide.position";
    private static final String GUIDE_IMG = "guide.img";

    @Bind(R.id.img_guide)
    ImageView imgGuide;
    @Bind(R.id.tv_enter)
    TextView tvEnter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.lyt_guide4)
    FrameLayout lytGuide4;
    @Bind(R.id.img_bg)
    ImageView rltBg;
    @Bind(R.id.lyt)
    LinearLayout lyt;
    /**
     * Indexed by page position and four entries long, so position must be 0 to 3 or initView
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] title = new String[]{"乐瓣", "呼之即来 挥之即去", "这个世界很简单 只有关怀和陪伴", "未来"};
    private String[] subTitle = new String[]{"今天开始 我们将互相陪伴",
            "简单 实用 不烦人",
            "留下的每一个记号 都和你有关",
            "我们将关注100,000,000多用户"};

    /**
     * Parameters go into the arguments Bundle rather than fields, so the fragment framework keeps
     * them when it recreates the fragment.
     */
    public static GuideFragment newInstance(int position, int redId) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GUIDE_POSITION, position);
        bundle.putInt(GUIDE_IMG, redId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView(View view) {
        // getInt returns 0 for a missing key, so a fragment built without newInstance shows page 0
        // and gets background resource 0, which clears the background.
        int redId = getArguments().getInt(GUIDE_IMG);
        int position = getArguments().getInt(GUIDE_POSITION);
        imgGuide.setBackgroundResource(redId);
        tvSubTitle.setText(subTitle[position]);
        tvTitle.setText(title[position]);
        // Position 3 is the last page. Its image is made INVISIBLE rather than GONE, so it still
        // takes up its layout space.
        if (position == 3) {
            rltBg.setBackgroundResource(R.mipmap.guide4_bg);
            lytGuide4.setVisibility(View.VISIBLE);
            imgGuide.setVisibility(View.INVISIBLE);
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves true under the key "guide" in a store also named "guide", before
                    // leaving for the login screen.
                    SpUtil spUtil = new SpUtil(context, "guide");
                    spUtil.save("guide", true);
                    InterfaceJumpUtil.slideActivity(getActivity(), UserLoginActivity.class, null, true);
                }
            });
            // These RelativeLayout params replace whatever lyt had from XML, including any
            // placement rules: full width and content height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lyt.setLayoutParams(layoutParams);
        } else {
            // Pages 0 to 2 hide the last-page block and show the guide image.
            lytGuide4.setVisibility(View.GONE);
            imgGuide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, because binding needs the created view. The @Bind fields
        // stay null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @Bind field, so no code may touch them after onDestroyView.
        ButterKnife.unbind(this);
    }
}
