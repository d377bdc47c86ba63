/*
 * Shows up to four picked feedback images in a grid, where the literal string "add" is a
 * placeholder item drawn as the add-photo tile. Tapping the tile opens the Album multi-picker
 * preloaded with the checked files; its result replaces both data and checked and appends the
 * placeholder when fewer than four images are chosen. Tapping an image opens ImagePageActivity on
 * the paths without the placeholder. updateCheckData lets the caller drop from checked the files
 * no longer in its own list, so the picker preselects only what is still shown.
 */
package com.syrorio.androidapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bravolor.tool.ui.base.adapter.BaseArrayAdapter;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.translate.DipUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.view.fragment.imagebrowse.ImagePageActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈
 *
 */
public class FeedBackAdapter extends BaseArrayAdapter<String> {

    /**
     * Must be an Activity, since tapping an image casts it to one.
     */
    private Context context;
    /**
     * The list given at construction; selectPhoto clears and refills this same object, then hands
     * it to setDatas.
     */
    private List<String> data;
    /**
     * Files the picker last returned, passed back to it as the preselected list.
     */
    private ArrayList<AlbumFile> checked = new ArrayList<>();

    public FeedBackAdapter(Context context, List<String> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hd hd;
        if (convertView == null) {
            hd = new Hd();
            convertView = inflater.inflate(R.layout.exam_answer_image_item, null);
            hd.img = (ImageView) convertView.findViewById(R.id.img_subject);
            hd.imgAdd = (ImageView) convertView.findViewById(R.id.img_add);
            hd.rltAdd = (RelativeLayout) convertView.findViewById(R.id.lyt_add);

            convertView.setTag(hd);
        } else {
            hd = (Hd) convertView.getTag();
        }

        // Four square tiles per row with five 15dp gaps (both edges and three between). Example: a
        // 1080px screen where 15dp is 45px gives (1080 - 225) / 4 = 213px per tile, and the add
        // icon 213 - 90 = 123px.
        int width = (DipUtil.getWidth(context) - DipUtil.dip2px(context, 15) * 5) / 4;

        hd.img.getLayoutParams().width = width;
        hd.img.getLayoutParams().height = width;

        hd.imgAdd.getLayoutParams().width = width - DipUtil.dip2px(context, 15) * 2;
        hd.imgAdd.getLayoutParams().height = width - DipUtil.dip2px(context, 15) * 2;


        String url = getItem(position);

        // The add tile shows only for the placeholder while the list has at most four entries; the
        // image view shows only for real paths, so a cell shows one or the other.
        hd.rltAdd.setVisibility("add".equals(url) && data.size() <= 4 ? View.VISIBLE : View.GONE);
        hd.img.setVisibility(!"add".equals(url) ? View.VISIBLE : View.GONE);


        // Glide also receives the placeholder string; its image view is hidden in that case.
        Glide.with(context).load(getItem(position)).centerCrop()
                .error(R.drawable.icon_load_error).into(hd.img);

        hd.imgAdd.setImageResource(R.drawable.add);

        hd.imgAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectPhoto();
            }
        });

        hd.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<String> imgs = new ArrayList<>();

                // Drops the placeholder; since selectPhoto appends it last, position still points
                // at the same image in imgs.
                for (String path : data) {
                    if (!"add".equals(path)) {
                        imgs.add(path);
                    }
                }


                ImagePageActivity.imageBrower((Activity) context, position, imgs, true, 0);
            }
        });

        return convertView;
    }

    private void selectPhoto() {
        ImageMultipleWrapper api = Album.image(context)
                .multipleChoice()
                .widget(Widget.newLightBuilder(context).title("选择图片").build())
                .camera(true)
                .checkedList(checked)
                .columnCount(4)
                .selectCount(4)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The result replaces the previous selection rather than adding to it;
                        // earlier images stay only if they remain checked in the picker.
                        data.clear();
                        checked.clear();
                        checked.addAll(result);
                        for (int i = 0; i < result.size(); i++) {
                            AlbumFile file = result.get(i);
                            String thumbPath = file.getPath();
                            data.add(thumbPath);
                        }
                        // Restores the add tile while fewer than 4 images are chosen; with 4 the
                        // grid has no tile.
                        if (data.size() < 4) {
                            data.add("add");
                        }

                        setDatas(data);
                        notifyDataSetChanged();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                });
        api.start();
    }

    public void setNewData(List<String> list) {
        setDatas(list);
        notifyDataSetChanged();
    }


    /**
     * Keeps checked in step with the caller's remaining paths. Empty input, as
     * CollectsUtil.isEmpty judges it, clears checked; equal sizes count as unchanged; otherwise
     * the first checked file whose path is missing is removed and the method returns, so one call
     * drops at most one file.
     */
    public void updateCheckData(ArrayList<String> selectImgeInfo) {


        ArrayList<AlbumFile> haveCheckeds = new ArrayList<>();
        if (CollectsUtil.isEmpty(selectImgeInfo)) {
            checked.clear();
        } else {

            haveCheckeds.clear();
            // Iterating over a copy lets files be removed from checked without disturbing the
            // loop.
            haveCheckeds.addAll(checked);
            if (selectImgeInfo.size() == checked.size()) {
                return;
            }

            for (int i = 0; i < haveCheckeds.size(); i++) {
                AlbumFile albumFile = haveCheckeds.get(i);
                String path = albumFile.getPath();
                if (!selectImgeInfo.contains(path)) {
                    checked.remove(albumFile);
                    return;
                }
            }
        }
    }

    /**
     * Stored as the convertView tag so a recycled row skips the findViewById calls.
     */
    class Hd {
        ImageView img;
        ImageView imgAdd;
        RelativeLayout rltAdd;
    }

}
