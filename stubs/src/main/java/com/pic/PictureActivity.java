// Stand-in for the com.pic picture picker: a grid of the device's images (the media store plus the
// public DCIM and Pictures folders) from which the user picks up to picMax - picSize of them.
// "完成" returns their file paths, in the order picked, as the ArrayList<String> extra "pic".
// Back returns nothing (RESULT_CANCELED).
package com.pic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PictureActivity extends Activity {
    private static final int COLUMNS = 3;
    private static final int SELECTED_COLOR = 0xFF037BFF;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private final LruCache<String, Bitmap> thumbs =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private int limit;
    private int cellSize;
    private TextView titleView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int picMax = extras == null ? 1 : extras.getInt("picMax", 1);
        int picSize = extras == null ? 0 : extras.getInt("picSize", 0);
        limit = picMax - picSize;
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        loadImages();
        setContentView(buildContent());
        updateTitle();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        int pad = cellSize / 12;
        bar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithPicked());
        bar.addView(done);
        root.addView(bar);

        FrameLayout body = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        body.addView(grid);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setTextColor(Color.DKGRAY);
        empty.setGravity(Gravity.CENTER);
        body.addView(empty);
        grid.setEmptyView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Newest media-store images first, then files of the public picture folders it did not list. */
    private void loadImages() {
        Set<String> found = new LinkedHashSet<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no read permission or no media store: the folders below are still searched
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        images.addAll(found);
    }

    private static void scan(File dir, Set<String> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    scan(file, found, depth - 1);
                }
            } else if (isImage(file.getName())) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    private void toggle(String path) {
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() >= limit) {
            Toast.makeText(this, "最多只能选择" + Math.max(limit, 0) + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(path);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        titleView.setText("选择图片 (" + picked.size() + "/" + Math.max(limit, 0) + ")");
    }

    private void finishWithPicked() {
        Intent data = new Intent();
        data.putStringArrayListExtra("pic", new ArrayList<>(picked));
        setResult(RESULT_OK, data);
        finish();
    }

    private Bitmap thumbnail(String path) {
        Bitmap bitmap = thumbs.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                thumbs.put(path, bitmap);
            }
        }
        return bitmap;
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PictureActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PictureActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView mark = new TextView(PictureActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                int markSize = cellSize / 4;
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            image.setImageBitmap(thumbnail(path));
            int order = picked.indexOf(path);
            if (order >= 0) {
                mark.setText(String.valueOf(order + 1));
                mark.setBackgroundColor(SELECTED_COLOR);
                image.setAlpha(0.6f);
            } else {
                mark.setText("");
                mark.setBackgroundColor(0x66000000);
                image.setAlpha(1f);
            }
            return cell;
        }
    }
}
