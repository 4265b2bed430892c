/*
 * Lets the user add a ticket to a group, or edit or delete an existing one, with the mode taken
 * from the intent extras read in inti. In add mode the form starts empty and the delete text is
 * hidden. In edit mode the form is filled from the Ticket passed under TICKET. The save area and
 * the delete text each open a confirm dialog from one shared DialogBuillder; confirming runs
 * handleEd or delMember, which validate input and pass a JSON request or a ticket id to
 * GroupModle. The public success methods show a toast and close the screen, while fail only shows
 * the message.
 */
package com.brisario.smartapartment.page;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.Ticket;
import com.brisario.smartapartment.net.bean.WpAddRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.modle.GroupModle;
import com.brisario.smartapartment.page.dialog.DialogBuillder;
import com.brisario.smartapartment.utils.CheckUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.orhanobut.logger.Logger;

/**
 * Adds a new ticket to a group or edits / deletes an existing one.
 */
public class ApartmentInstallActivity extends BaseActivity {
    //intent parc
    public static final String ED_TYPE = "TYPE";
    /**
     * Key for the Serializable Ticket read in edit mode; TYPE_ADD and TYPE_ED are the values
     * compared against the ED_TYPE extra, and the group id is read under the literal key "GID".
     */
    public static final String TICKET = "TICKET";
    public static final String TYPE_ADD = "TYPE_ADD";
    public static final String TYPE_ED = "TYPE_ED";
    //view
    ImageView imgLeft;
    ImageView imgHeadPic;
    RelativeLayout rlLeft;
    TextView tvTitle;
    ImageView imgRight;
    TextView tvRight;
    RelativeLayout rlRight;
    /**
     * Form inputs read by saveManger and updateInstall and filled by setData in edit mode.
     */
    EditText apartmentInstallName;
    EditText apartmentInstallAccount;
    EditText apartmentInstallRemark;
    TextView apartmentInstallDelTv;
    //var
    Ticket ticket;
    /**
     * Created at the end of inti, so the save and delete paths depend on inti having run first.
     */
    GroupModle groupModle;
    DialogBuillder dialogBuillder;
    /**
     * Sent only with new tickets; updates identify the ticket by its tkid instead.
     */
    String gid;
    /**
     * Picks saveManger or updateInstall in handleEd; set to false for TYPE_ED and for any unknown
     * tag, so those saves go through updateInstall.
     */
    boolean isAddType = true;

    @Override
    public void inti() {
        tvTitle.setText(R.string.apartment_insuall_title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        imgRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        String tag = intent.getStringExtra(ED_TYPE);
        gid = intent.getStringExtra("GID");
        if (TYPE_ADD.equals(tag)) {
            isAddType = true;
            apartmentInstallDelTv.setVisibility(View.GONE);
        } else if (TYPE_ED.equals(tag)) {
            ticket = (Ticket) getIntent().getSerializableExtra(TICKET);
            setData(ticket);
            isAddType = false;
        } else {
            // Neither tag matched, so no ticket is loaded and both save and delete stop at their
            // null-ticket check.
            isAddType = false;
        }
        groupModle = new GroupModle();
        dialogBuillder = new DialogBuillder();
    }

    /**
     * One handler for the back area, the save area and the delete text; any other id falls through
     * with no effect.
     */
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                showSaveMangerDialog();
                break;
            case R.id.apartment_install_del_tv:
                showDelMangerDialog();
                break;
        }
    }

    private void setData(Ticket ticket) {
        if (ticket == null) {
            Logger.d("=====ticket==null");
            return;
        }
        apartmentInstallName.setText(ticket.getMnickname());
        apartmentInstallRemark.setText(ticket.getRemark());
        apartmentInstallAccount.setText(ticket.getMphone());
    }

    /**
     * Reconfigures the shared builder each time, replacing the listeners left by the save dialog,
     * before building a fresh dialog.
     */
    void showDelMangerDialog() {
        dialogBuillder.okTxt(getString(R.string.delete), R.color.delete_red).cancelTxt(getString(R.string.cancel))
                .tips(getString(R.string.apartment_manger_del_tips)).title(getString(R.string.apartment_manger_title))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delMember();
                        // Dismisses as soon as delMember returns, including when it returned early
                        // on a null ticket.
                        dialogBuillder.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
            }
        });
        dialogBuillder.buildSelDialog(this).show();
    }

    /**
     * Choosing no_save only closes the dialog; the form and the screen stay as they are.
     */
    void showSaveMangerDialog() {
        dialogBuillder.okTxt(getString(R.string.save)).cancelTxt(getString(R.string.no_save))
                .title(getString(R.string.apartment_manger_save_tips))
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleEd();
                        dialogBuillder.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuillder.dismiss();
            }
        });
        dialogBuillder.buildSelDialog(this).show();
    }

    void handleEd() {
        if (isAddType) {//new
            saveManger();
        } else {//update
            updateInstall();
        }
    }

    /**
     * Checks run in order: name present, account present, then CheckUtils.isCanRegister on the
     * account; the first failure shows its toast and nothing is sent. Inputs are trimmed, so text
     * of only spaces counts as empty, and remark may be empty.
     */
    void saveManger() {
        String name = apartmentInstallName.getText().toString().trim();
        String remark = apartmentInstallRemark.getText().toString().trim();
        String account = apartmentInstallAccount.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(ApartmentInstallActivity.this, getString(R.string.name_emty));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(ApartmentInstallActivity.this, getString(R.string.nick_empty));
            return;
        }
        if (!CheckUtils.isCanRegister(account)) {
            ToastUtil.showToast(ApartmentInstallActivity.this, getString(R.string.phone_not_use));
            return;
        }
        //http save
        WpAddRequest wpAddRequest = new WpAddRequest();
        // A new ticket carries gid and no tkid, the reverse of updateInstall's request.
        wpAddRequest.setGid(gid);
        wpAddRequest.setGmname(name);
        wpAddRequest.setAccount(account);
        wpAddRequest.setRemark(remark);
        groupModle.addTicket(this, Convert.toJson(wpAddRequest));
    }

    /**
     * Deletion needs only the tkid of the ticket loaded in edit mode.
     */
    void delMember() {
        if (ticket == null) {
            Logger.d("=====ticket==null");
            return;
        }
        groupModle.delTicket(this, ticket.getTkid());
    }

    /**
     * Same validation as saveManger, preceded by the null-ticket check, since the request is keyed
     * by the loaded ticket's tkid.
     */
    void updateInstall() {
        if (ticket == null) {
            Logger.d("=====ticket==null");
            return;
        }
        String name = apartmentInstallName.getText().toString().trim();
        String remark = apartmentInstallRemark.getText().toString().trim();
        String account = apartmentInstallAccount.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(ApartmentInstallActivity.this, getString(R.string.name_emty));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(ApartmentInstallActivity.this, getString(R.string.nick_empty));
            return;
        }
        if (!CheckUtils.isCanRegister(account)) {
            ToastUtil.showToast(ApartmentInstallActivity.this, getString(R.string.phone_not_use));
            return;
        }
        //http update
        WpAddRequest wpAddRequest = new WpAddRequest();
        wpAddRequest.setTkid(ticket.getTkid());
        wpAddRequest.setGmname(name);
        wpAddRequest.setAccount(account);
        wpAddRequest.setRemark(remark);
        groupModle.updateTicket(this, Convert.toJson(wpAddRequest));
    }

    /**
     * Shows the message but keeps the screen open, so the user can retry.
     */
    public void fail(String err_msg) {
        ToastUtil.showToast(this, err_msg);
    }

    /**
     * b is not read; each success method shows its own toast and closes the screen.
     */
    public void addTicketsuccess(BaseRespon b) {
        ToastUtil.showToast(this, getString(R.string.add_success));
        finish();
    }

    public void updateTicketSuccess(BaseRespon b) {
        ToastUtil.showToast(this, getString(R.string.usersavesuccess));
        finish();
    }

    public void deleteTicketSuccess(BaseRespon b) {
        ToastUtil.showToast(this, getString(R.string.del_success));
        finish();
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        // The layout must hold every id that the binding looks up, or the binding fails when it is
        // constructed.
        return R.layout.activity_people_install_info;
    }
}
