/*
 * A form for adding a class or editing one, with the mode chosen by the "types" extra: "2" edits
 * and any other value adds. initView reads the extras, sets the title to match, and fills the six
 * fields in edit mode. The submit image calls doQuery, which posts the six trimmed fields under
 * one of two request ids. showResult accepts only those two ids, and on code 1 it toasts, answers
 * RESULT_OK and closes. Any other code shows the server's message and leaves the form open.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

/**
 * Adds a class to a scene ("types" "1", with "sceneId") or edits one ("types" "2", with
 * "classId", "name", "startTime", "endTime", "gold", "diamond", "crystal" filled in). The submit
 * button posts the form; on success the result is RESULT_OK, which makes the class list reload.
 */
public class MyTeacherAddClass_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private EditText nameEdit, startEdit, endEdit, goldEdit, diamondEdit, crystalEdit;
    /**
     * If the extras are absent, both ids stay empty and types stays "1", which means add mode.
     */
    private String sceneId = "", classId = "", types = "1";

    @Override
    public void initView() {
        setContentView(R.layout.activity_teacher_addclass);
        customizeToast = new CustomizeToast(this);
        Intent intent = getIntent();
        if (intent.hasExtra("sceneId")) {
            sceneId = intent.getStringExtra("sceneId");
        }
        if (intent.hasExtra("classId")) {
            classId = intent.getStringExtra("classId");
        }
        if (intent.hasExtra("types")) {
            types = intent.getStringExtra("types");
        }
        TextView title = (TextView) findViewById(R.id.item2);
        title.setVisibility(View.VISIBLE);
        // Any types value other than "2" gets the add title.
        title.setText(getResources().getString("2".equals(types) ? R.string.myteacher_addclass_title2 : R.string.myteacher_addclass_title));
        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.back_image_left).setOnClickListener(this);
        ImageView submit = (ImageView) findViewById(R.id.item_imageView);
        submit.setVisibility(View.VISIBLE);
        submit.setImageResource(R.drawable.green_btn_sumbit);
        submit.setOnClickListener(this);
        ((LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right)).setVisibility(View.VISIBLE);
        nameEdit = (EditText) findViewById(R.id.teacher_addclass_name);
        startEdit = (EditText) findViewById(R.id.teacher_addclass_start);
        endEdit = (EditText) findViewById(R.id.teacher_addclass_end);
        goldEdit = (EditText) findViewById(R.id.teacher_addclass_gold);
        diamondEdit = (EditText) findViewById(R.id.teacher_addclass_diamond);
        crystalEdit = (EditText) findViewById(R.id.teacher_addclass_crystal);
        // Fields are filled only in edit mode. In add mode they start as the layout leaves them.
        if ("2".equals(types)) {
            nameEdit.setText(intent.getStringExtra("name"));
            startEdit.setText(intent.getStringExtra("startTime"));
            endEdit.setText(intent.getStringExtra("endTime"));
            goldEdit.setText(intent.getStringExtra("gold"));
            diamondEdit.setText(intent.getStringExtra("diamond"));
            crystalEdit.setText(intent.getStringExtra("crystal"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                // Nothing is checked before sending, so an empty field is posted as an empty
                // string.
                doQuery();
                break;
            default:
                break;
        }
    }

    /** Posts the form: to the add path of the scene, or to the rename path of the class. */
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classNum", nameEdit.getText().toString().trim());
        params.put("openningTime", startEdit.getText().toString().trim());
        params.put("closedTime", endEdit.getText().toString().trim());
        params.put("budgetGold", goldEdit.getText().toString().trim());
        params.put("budgetDiamond", diamondEdit.getText().toString().trim());
        params.put("budgetCrystal", crystalEdit.getText().toString().trim());
        HttpQry qry;
        // The edit URL is formatted with sceneId and then classId, and the add URL with sceneId
        // alone. Each request is tagged with the id that showResult checks for.
        if ("2".equals(types)) {
            qry = new HttpQry("POST", Static.teacherUpdateClass,
                    String.format(Static.urlTeacherUpdateClass, sceneId, classId), params, (File[]) null);
        } else {
            qry = new HttpQry("POST", Static.teacherAddClass,
                    String.format(Static.urlTeacherAddClass, sceneId), params, (File[]) null);
        }
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(qry);
    }

    @Override
    public void showResult(int id, Object result) {
        // Replies to any other request id are ignored.
        if (id != Static.teacherAddClass && id != Static.teacherUpdateClass) {
            return;
        }
        Commonality c = (Commonality) result;
        // A null reply changes nothing, and the form stays open.
        if (c == null) {
            return;
        }
        if (c.getCode() == 1) {
            customizeToast.SetToastShow(getResources().getString(
                    id == Static.teacherAddClass ? R.string.wish_addwishok : R.string.myteacher_addclass_tips2));
            // RESULT_OK with an empty Intent is what the caller reacts to. Failures leave the
            // result unset.
            setResult(RESULT_OK, new Intent());
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else {
            // Any code other than 1 shows the server's desc, and the page stays open so the user
            // can resubmit.
            customizeToast.SetToastShow(c.getDesc());
        }
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MyTeacherAddClass_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }
}
