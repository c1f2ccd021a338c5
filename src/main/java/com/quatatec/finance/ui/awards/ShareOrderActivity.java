package com.quatatec.finance.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.DuobaoApi;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.duobao.adapter.ImageGridAdapter;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.http.RequestParams;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 晒单: the winner of a prize (a prize record's publish button) writes a few words and adds up to
 * four photos, taken or picked from the album; publishing uploads them (DuobaoApi.uploadUserPhoto)
 * and answers the record's row with its position.
 */
public class ShareOrderActivity extends BaseActivity implements ImageGridAdapter.OnImageCloseListener {

    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_PICK_PHOTO = 2;

    final Handler handler = new Handler();
    Context context;
    ImageGridAdapter photoAdapter;
    SelectPicPopupWindow photoPopupWindow;
    final View.OnClickListener photoSourceListener = new PhotoSourceClickListener(this);
    /** The photos shown, then the add button while fewer than four are chosen. */
    final ArrayList<Bitmap> imageList = new ArrayList<>();
    /** The compressed files of the chosen photos, in the order shown. */
    final ArrayList<String> photoPaths = new ArrayList<>();
    Bitmap addImageBitmap;
    boolean showAddButton = true;
    String currentPhotoPath;
    private final LoadingHelper loadingHelper = new LoadingHelper();
    private EditText speechView;
    private ImageView prizeImage;

    public static void launchForResult(Fragment fragment, int position, String tzdbId, String imageUrl, String terms,
                                       String awardName, long totalNums, String awardsDate, int maxPoints, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ShareOrderActivity.class);
        intent.putExtra(PrizeRecordFragment.EXTRA_POSITION, position);
        intent.putExtra("tzdbId", tzdbId);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("terms", terms);
        intent.putExtra("awardName", awardName);
        intent.putExtra("totalNums", totalNums);
        intent.putExtra("awardsDate", awardsDate);
        intent.putExtra("maxPoints", maxPoints);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_share_order);
        setTitle(R.string.treasure_shaidan_index);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_prize_name)).setText(
                getString(R.string.shaidan_prize_name, intent.getStringExtra("terms"), intent.getStringExtra("awardName")));
        ((TextView) findViewById(R.id.tv_prize_total)).setText(
                getString(R.string.treasure_item_total_num, String.valueOf(intent.getLongExtra("totalNums", 0))));
        ((TextView) findViewById(R.id.tv_prize_date)).setText(
                getString(R.string.treasure_item_finish_time, intent.getStringExtra("awardsDate")));
        ((TextView) findViewById(R.id.tv_prize_points)).setText(
                getString(R.string.shaidan_max_points, intent.getIntExtra("maxPoints", 0)));
        prizeImage = (ImageView) findViewById(R.id.iv_prize_image);
        prizeImage.setOnClickListener(new RefreshClickListener(this));
        refresh();
        speechView = (EditText) findViewById(R.id.et_speech);

        addImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shaidan_add_photo);
        imageList.add(addImageBitmap);
        photoAdapter = new ImageGridAdapter(this, imageList, true);
        photoAdapter.setCloseListener(this);
        GridView grid = (GridView) findViewById(R.id.gv_photos);
        grid.setAdapter(photoAdapter);
        grid.setOnItemClickListener(new PhotoItemClickListener(this));
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingHelper.showDialog(mActivity, false, getString(R.string.shaidan_publishing));
                TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new RequestTask(ShareOrderActivity.this));
            }
        });
    }

    /** Loads the prize's picture again. */
    void refresh() {
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imageUrl"), prizeImage);
    }

    /** The popup closes by itself when touched outside, so it needs no touch interceptor. */
    View.OnTouchListener createPopupItemsListener() {
        return null;
    }

    void takePhoto() {
        currentPhotoPath = createPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                KeyConstants.fileProviderAuthority, new File(currentPhotoPath)));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /** A new file for a photo, in the app's cache. */
    String createPhotoFile() {
        return new File(getCacheDir(), "shaidan_" + System.nanoTime() + ".jpg").getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            currentPhotoPath = copyPhoto(data.getData());
        }
        if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_PICK_PHOTO) {
            TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new ImageCompressTask(this));
        }
    }

    /** Copies the picked picture into a file of its own; null when it cannot be read. */
    private String copyPhoto(Uri uri) {
        String path = createPhotoFile();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    void refreshImageGrid() {
        photoAdapter.setBitmaps(imageList, showAddButton);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClose(int position) {
        imageList.remove(position);
        photoPaths.remove(position);
        if (!showAddButton) {
            showAddButton = true;
            imageList.add(addImageBitmap);
        }
        refreshImageGrid();
    }

    void dismissLoading() {
        loadingHelper.dismissDialog();
    }

    /** Uploads the words and the photos (run off the main thread by RequestTask). */
    void submitShareOrder(ResponseCallback callback) {
        Map<String, String> extras = new HashMap<>();
        extras.put("tzdbId", getIntent().getStringExtra("tzdbId"));
        extras.put("speech", speechView.getText().toString().trim());
        RequestParams.Payload payload = new RequestParams.Payload();
        payload.items = photoPaths;
        DuobaoApi.uploadUserPhoto(extras, payload, callback);
    }
}
