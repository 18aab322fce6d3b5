/*
 * Shows one font's sample text at an adjustable size, lets the user save or share a picture of it,
 * and lists six randomly picked fonts to open next. initData reads name, text and position from
 * the launching intent, loads the font from an asset path built from the name, and then fills the
 * list. Tapping a row starts another FontActivity for that font, and a row's download button
 * copies the font file through FileUtil. Save and share both set type and then go through
 * checkPermission, which renders rl_content to a JPEG named after pos.
 */
package com.telsarel.secondfond.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.telsarel.secondfond.R;
import com.telsarel.secondfond.adapter.TypeFaceAdapter;
import com.telsarel.secondfond.base.BaseActivity;
import com.telsarel.secondfond.bean.FontBean;
import com.telsarel.secondfond.util.ColorUtil;
import com.telsarel.secondfond.util.FileUtil;
import com.telsarel.secondfond.util.PicUtil;
import com.telsarel.secondfond.util.TypefaceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FontActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A font's index in this array is its position: the same index picks the sample text from
     * R.array.str_list and decides between the .otf and .ttf extensions, so entries must stay in
     * step with that resource and the font assets.
     */
    private String[] fontName = {"一纸情书", "上首简圆体", "上首迎风手写体", "个性圆圈体", "初心拼音字体", "印品篆遇简",
            "奇奇手写字体", "字心坊夏梦手书", "小兔体", "小葱手写字体", "心花怒放字体", "文道一场不分手的恋爱字体",
            "新春快乐祥云体", "新蒂小丸子", "梦幻花园体", "毕露锋芒体", "沐瑶随心手写体", "熊孩子可爱体",
            "特太行书", "粉嘟嘟拼音体", "花样手写字体", "苍劲有力手写体", "苍山洱海软笔体", "迷你简柏青",
            "逐浪创意婉约体", "逐浪古禅素食楷体", "逐浪空也汉服创艺楷体", "逐浪音乐符号歌谱体",
            "造字工房禅影体", "遇见心情字体", "钟齐流江硬笔草体", "青叶手写体", "默陌秀丽体", "默陌随想体"};

    private String[] textArr;

    private ImageView ivBack;

    private TextView tvTitle, tvFontName, tvFontText, tvSave, tvShare;

    private RelativeLayout rlContent;

    private SeekBar sbSize;

    private ListView lvData;

    private List<FontBean> mData;

    private TypeFaceAdapter mAdapter;

    /**
     * Position of the shown font in fontName, taken from the intent; it picks the file extension
     * and the name of the saved image.
     */
    private int pos;

    /**
     * Read once, when the activity object is created, so it holds the external storage root as it
     * was at that moment.
     */
    private String sdCardPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * onClick sets this just before calling checkPermission, which reads it to choose between
     * saving and sharing.
     */
    private int type = 0;   // 0保存  1分享

    @Override
    protected int initLayout() {
        return R.layout.activity_font;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvFontName = findViewById(R.id.tv_font_name);
        tvFontText = findViewById(R.id.tv_font_text);
        lvData = findViewById(R.id.lv_more);
        sbSize = findViewById(R.id.sb_size);
        tvSave = findViewById(R.id.tv_save);
        tvShare = findViewById(R.id.tv_share);
        rlContent = findViewById(R.id.rl_content);
        ivBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is used directly as the text size in scaled pixels, so
                // progress 0 gives size 0 and the bar's maximum caps the size.
                tvFontText.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        tvFontName.setText(name);
        String text = getIntent().getStringExtra("text");
        tvFontText.setText(text);
        // A missing "position" extra falls back to 0, which uses the .ttf extension.
        pos = getIntent().getIntExtra("position", 0);
        String fontPath;
        // Positions 24, 26 and 27 are the only ones loaded as .otf; for example, position 3 with
        // the name 个性圆圈体 gives "font/个性圆圈体.ttf".
        if (pos == 24 || pos == 26 || pos == 27) {
            fontPath = "font/" + name + ".otf";
        } else {
            fontPath = "font/" + name + ".ttf";//取到字体路径
        }
        Typeface typeface = TypefaceHelper.get(mContext, fontPath);//加载字体文件
        tvFontText.setTypeface(typeface);//设置字体
        mData = new ArrayList<>();
        textArr = getResources().getStringArray(R.array.str_list);
        // Each of the six picks is an independent random index, so the list can repeat a font or
        // include the one already on screen.
        for (int i = 0; i < 6; i++) {
            FontBean bean = new FontBean();
            Random random = new Random();
            int p = random.nextInt(fontName.length);
            String path;
            if (p == 24 || p == 26 || p == 27) {
                path = "font/" + fontName[p] + ".otf";
            } else {
                path = "font/" + fontName[p] + ".ttf";//取到字体路径
            }
            bean.setTypeface(path);
            bean.setTypeName(fontName[p]);
            // textArr must have at least as many entries as fontName, or a high pick throws
            // ArrayIndexOutOfBoundsException.
            bean.setTypeText(textArr[p]);
            // Each row also gets its own random color.
            bean.setTypeColor(ColorUtil.getRandColor());
            mData.add(bean);
        }
        mAdapter = new TypeFaceAdapter(mData, mContext);
        mAdapter.setOnItemClickListener(new TypeFaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int row) {
                // The row's own font, by its place in fontName.
                int pos = Arrays.asList(fontName).indexOf(mData.get(row).getTypeName());
                // The new FontActivity is stacked on top of this one, so Back returns here; its
                // own list is picked at random again.
                Intent intent = new Intent(FontActivity.this, FontActivity.class);
                intent.putExtra("name", fontName[pos]);
                intent.putExtra("text", textArr[pos]);
                intent.putExtra("position", pos);
                startActivity(intent);
            }

            @Override
            public void onItemEditClick(int position) {

            }

            @Override
            public void onDownClick(int position) {
                // The row's font name and asset path are passed to FileUtil, which does the
                // copying.
                FileUtil.copyAssetAndWrite(mData.get(position).getTypeName(), mContext, mData.get(position).getTypeface());
                Toast.makeText(mContext, "下载成功，保存于localFont文件夹下", Toast.LENGTH_SHORT).show();
            }
        });
        lvData.setAdapter(mAdapter);
    }

    /**
     * Without write permission it only requests it, possibly after a rationale toast, and neither
     * saves nor shares on this tap; with permission it renders rl_content.
     */
    private void checkPermission() {
        // 检查写入文件的权限
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要提示用户
            if (ActivityCompat.shouldShowRequestPermissionRationale(FontActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            // 请求写入文件权限，10000 为自定义请求码
            ActivityCompat.requestPermissions(FontActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
        } else {
            if (type == 0) {    // 保存
                // The file name comes from pos, so position 5 gives font5.jpg under the storage
                // root, and saving the same font again reuses that name.
                PicUtil.loadBitmapFromView(rlContent, this, sdCardPath, "font" + pos + ".jpg", this);
            } else {    // 分享
                // Sharing renders the view the same way and passes the returned bitmap on to
                // localShare.
                Bitmap bitmap = PicUtil.loadBitmapFromView(rlContent, this, sdCardPath, "font" + pos + ".jpg", this);
                PicUtil.localShare(this, bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                type = 0;
                checkPermission();
                break;
            case R.id.tv_share:
                type = 1;
                checkPermission();
                break;
        }
    }
}
