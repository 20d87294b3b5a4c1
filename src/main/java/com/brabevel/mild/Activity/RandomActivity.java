/*
 * Generates a chosen count of random integers between a minimum and a maximum and shows them
 * joined by "、". Views are looked up once in onCreate before the listeners are wired; the title
 * bar's menu shows the R.string.query text in a reminder dialog and Back finishes the page. The
 * generate button reads the three fields, rejects any empty one, rejects a minimum above the
 * maximum, then calls RandomUtil.getRandomNum once per requested number.
 */
package com.brabevel.mild.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.mild.R;
import com.brabevel.mild.Util.LayoutDialogUtil;
import com.brabevel.mild.Util.MathUtils;
import com.brabevel.mild.Util.RandomUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

/**
 * 随机函数: generates a chosen count of random numbers between a minimum and a maximum.
 */
public class RandomActivity extends BaseActivity {

    private TitleBarView mIdTitleRandom;
    private EditText mIdRandomMinimum;
    private EditText mIdRandomMaximum;
    private EditText mIdRandomNumber;
    private TextView mIdRandomGenerate;
    private EditText mIdRandomResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        // initView must run first, because inView sets listeners on the fields it fills.
        initView();
        inView();
    }

    private void inView() {
        mIdTitleRandom.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                LayoutDialogUtil.remind(RandomActivity.this, getString(R.string.query));
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        mIdRandomGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id_random_minimum = mIdRandomMinimum.getText().toString();
                String id_random_maximum = mIdRandomMaximum.getText().toString();
                String id_random_number = mIdRandomNumber.getText().toString();
                // The order is compared after the empty checks, so each empty field toasts its own
                // message.
                int min = MathUtils.parseInt(id_random_minimum);
                int max = MathUtils.parseInt(id_random_maximum);
                // Emptiness is tested on the raw text; the parsed values are not used until these
                // checks pass.
                if (TextUtils.isEmpty(id_random_minimum)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "最小值不能为空");
                    return;
                }
                if (TextUtils.isEmpty(id_random_maximum)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "最大值不能为空");
                    return;
                }
                if (TextUtils.isEmpty(id_random_number)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "生成个数不能为空");
                    return;
                }
                // A minimum equal to the maximum passes this check.
                if (min > max) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "最小值不能大于最大值");
                    return;
                }

                // Built by concatenation; with a count of 3 the result takes the form "a、b、c".
                String randomStr = "";

                int randomNumber = MathUtils.parseInt(id_random_number);

                // A count of zero or below skips the loop and leaves the result field empty.
                for (int i = 0; i < randomNumber; i++) {
                    int randomNum = RandomUtil.getRandomNum(min, max);
                    randomStr += randomNum;
                    // Every number but the last gets a separator: for a count of 3, i = 0 and 1
                    // add "、" and i = 2 does not, giving for example "4、9、2".
                    if (i < randomNumber - 1) {
                        randomStr += "、";
                    }
                }

                // Replaces any earlier result in the field.
                mIdRandomResult.setText(randomStr);

            }
        });
    }

    private void initView() {
        mIdTitleRandom = findViewById(R.id.id_title_random);
        mIdRandomMinimum = findViewById(R.id.id_random_minimum);
        mIdRandomMaximum = findViewById(R.id.id_random_maximum);
        mIdRandomNumber = findViewById(R.id.id_random_number);
        mIdRandomGenerate = findViewById(R.id.id_random_generate);
        mIdRandomResult = findViewById(R.id.id_random_result);
    }
}
