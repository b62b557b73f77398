/*
 * Shows a three-column grid of picked image paths, up to a settable maximum, followed by an "add"
 * cell, inside an inflated layout. init() wires a RecyclerView to the inner ImageAdapter, which
 * owns the path list; addImageUrl appends to it and getPaths reads it back. The adapter keeps the
 * add cell while the list is below MAX and not in video mode, and shows delete buttons on image
 * cells. On a tap it either removes the tapped item or reports an add request to the listener
 * registered through setOnclickAddPictureListener.
 */
package com.elrivia.oxygen.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureCollectionView extends FrameLayout {

    private View contentView;
    private List<String> paths;
    /**
     * Upper bound on items; while the list is shorter, the grid has one extra cell for adding. The
     * default of 3 fills exactly one grid row.
     */
    private int MAX = 3;

    public int getMAX() {
        return MAX;
    }

    public void setMAX(int MAX) {
        this.MAX = MAX;
    }

    public PictureCollectionView(Context context) {
        super(context);
        init();
    }

    public PictureCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PictureCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PictureCollectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public View getContentView() {
        return contentView;
    }

    private ImageAdapter mAdapter;

    private void init() {
        paths = new ArrayList<>();
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_picture_colletion, this, true);
        RecyclerView rvImages = contentView.findViewById(R.id.rv_images);
        rvImages.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // Adds 15dp of space below every cell, which separates the rows.
        rvImages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DisplayUtils.dp2px(getContext(),15);
            }
        });
        mAdapter = new ImageAdapter();
        rvImages.setLayoutManager(manager);
        rvImages.setAdapter(mAdapter);
    }

    /**
     * Appends one path; once MAX items are held, further paths are dropped.
     */
    public void addImageUrl(String path) {
        mAdapter.addItem(path);
    }

    /**
     * The add cell sits at position list.size(), after all items, and exists only while the list
     * is below MAX outside video mode. The adapter is also the click listener for the add cell's
     * image and every delete button, and tells them apart by view id.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
        private List<String> list;
        private OnClickAddPictureListener onClickAddPictureListener;

        public boolean isVideo() {
            return isVideo;
        }

        /**
         * When true, the grid shows exactly one item, the video path, with no add cell, whatever
         * MAX is.
         */
        private boolean isVideo;

        public List<String> getList() {
            return list;
        }

        public ImageAdapter() {
            list = new ArrayList<>();
        }

        public void setOnClickAddPictureListener(OnClickAddPictureListener onClickAddPictureListener) {
            this.onClickAddPictureListener = onClickAddPictureListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_image_can_delete, parent, false);
            return new ViewHolder(itemView);
        }

        public void addList(List<String> list) {
            Log.e("addList", "add:" + list.size());
            // When the list reaches MAX, the "add" cell at that position is replaced by the last
            // item, so the row is changed, not inserted. Items past MAX are dropped.
            if (this.list.size() < MAX) {
                for (int j = 0; j < list.size() && this.list.size() < MAX; j++) {
                    this.list.add(list.get(j));
                    if (this.list.size() < MAX) {
                        notifyItemRangeInserted(this.list.size() - 1, 1);
                    } else {
                        notifyItemChanged(this.list.size() - 1);
                    }
                }
            }
        }

        /**
         * Replaces all items with the single video path; a full rebind is used because the row
         * count can change either way.
         */
        public void addVideo(String path) {
            list.clear();
            list.add(path);
            isVideo = true;
            notifyDataSetChanged();
        }

        public void addItem(String path) {
            Log.e("addItem", path);
            if (list.size() < MAX) {
                list.add(path);
                // With MAX 3 and two items, the row count is 3 before and after the third add:
                // position 2 turns from the add cell into an image, so only that row changes.
                // Below MAX, the new item pushes the add cell down and a row is inserted.
                if (list.size() < MAX) {
                    notifyItemRangeInserted(list.size() - 1, 1);
                } else {
                    notifyItemChanged(list.size() - 1);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A row shows an image unless it is the add cell, which exists only outside video
            // mode, below MAX, at position list.size().
            if (isVideo || list.size() >= MAX || position != list.size()) {
                Glide.with(getContext())
                        .load(list.get(position))
                        .transform(new GlideRoundTransform(10.0F))
                        .into(holder.ivPic);
                holder.ivDelete.setVisibility(VISIBLE);
                // Clears a listener set when this recycled holder was last bound as the add cell.
                holder.ivPic.setOnClickListener(null);
            } else {
                holder.ivPic.setImageResource(R.mipmap.upload_camera_icon);
                holder.ivDelete.setVisibility(GONE);
                holder.ivPic.setOnClickListener(this);
            }
            holder.ivDelete.setOnClickListener(this);
            // The delete button carries its row position for onClick, which is why removal must
            // rebind the rows after it.
            holder.ivDelete.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Video mode always has one row; otherwise the add cell adds one row until the list
            // holds MAX items.
            if (isVideo) {
                return 1;
            } else if (list.size() < MAX) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_delete) {
                int position = (int) v.getTag();
                // A full grid or a video has no "add" cell; it comes back after the removal.
                boolean addCellBack = isVideo || list.size() == MAX;
                list.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows that moved up so their delete tags match their new positions.
                // Deleting index 1 of [a, b, c] leaves [a, c] and rebinds c with tag 1.
                notifyItemRangeChanged(position, list.size() - position);
                if (isVideo) {
                    isVideo = false;
                }
                // In the same example the list was full, so the add cell reappears at position 2,
                // restoring three rows.
                if (addCellBack) {
                    notifyItemInserted(list.size());
                }
            } else {
                // Any other click comes from the add cell's image, the only other view given this
                // listener.
                if (onClickAddPictureListener != null)
                    onClickAddPictureListener.onClickAdd(PictureCollectionView.this);
            }
        }
    }

    /**
     * 监听添加图片事件
     */
    public interface OnClickAddPictureListener {
        void onClickAdd(PictureCollectionView view);
    }

    /**
     * Holds the picture view and its delete button; the delete button's id is what onClick checks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic, ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setOnclickAddPictureListener(OnClickAddPictureListener onClickAddPictureListener) {
        mAdapter.setOnClickAddPictureListener(onClickAddPictureListener);
    }

    /**
     * Returns the adapter's own list instance, not a copy, or a new empty list when no adapter
     * exists.
     */
    public List<String> getPaths() {
        if (mAdapter != null)
            return mAdapter.getList();
        return new ArrayList<>();
    }

}
