/*
 * Form for adding, editing or deleting an installation or repair worker entry. The TYPE extra
 * picks the mode. TYPE_ADD keeps isAdd true and hides the delete text. TYPE_ED loads the Ticket
 * from the TICKET extra and fills the form with it. Any other value sets isAdd false with no
 * ticket. Save and delete each pass through a confirm dialog on the shared dialogBuilder: saving
 * runs addTicket, keyed by gid, or updateTicket, keyed by the ticket's tkid, and deleting sends
 * that tkid. The three public success handlers each show a message and close the screen.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.ApartmentApi;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.Ticket;
import com.brisario.smartapartment.net.bean.WpAddRequest;

/**
 * 物业安装，维修，人员
 *
 */
public class WorkerInstallActivity extends BaseActivity {
  /**
   * Header views. rl_left closes the screen and rl_right opens the save dialog through
   * onAboutClick.
   */
  @BindView(R.id.img_left)
  public ImageView imgLeft;

  @BindView(R.id.img_head_pic)
  public ImageView imgHeadPic;

  @BindView(R.id.rl_left)
  public RelativeLayout rlLeft;

  @BindView(R.id.tv_title)
  public TextView tvTitle;

  @BindView(R.id.img_right)
  public ImageView imgRight;

  @BindView(R.id.tv_right)
  public TextView tvRight;

  @BindView(R.id.rl_right)
  public RelativeLayout rlRight;
  /**
   * Created at the end of initData, after the form is filled. No request is made until a dialog
   * button is pressed.
   */
  public ApartmentApi presenter;

  @OnClick(
      {
          R.id.rl_left, R.id.rl_right, R.id.apartment_install_del_tv
      })
  public void onAboutClick(View view) {
    // Left closes the screen, right opens the save confirmation, and the delete text opens the
    // delete confirmation. Nothing is sent without a dialog click.
    switch (view.getId()) {
      case R.id.rl_left:
        finish();
        break;
      case R.id.rl_right:
        showSaveDialog();
        break;
      case R.id.apartment_install_del_tv:
        showDeleteDialog();
        break;
      default:
        break;
    }
  }

  @BindView(R.id.apartment_install_name)
  public EditText apartmentInstallName;
  @BindView(R.id.apartment_install_remark)
  public EditText apartmentInstallRemark;

  @BindView(R.id.apartment_install_account)
  public EditText       apartmentInstallAccount;

  @BindView(R.id.apartment_install_del_tv)
  public TextView apartmentInstallDelTv;

  /**
   * Decides which branch saveTicket takes. initData sets it in every path, so the initial true
   * matters only before initData runs.
   */
  public boolean isAdd = true;
  public String  gid;
  /**
   * Assigned only in TYPE_ED mode. Its tkid keys both updateTicket and deleteTicket.
   */
  public Ticket  ticket;

  @Override
  public void initData() {
    tvTitle.setText(R.string.word_zwei_azhuang);
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText(R.string.dialog_confirm);
    imgRight.setVisibility(View.GONE);

    Intent intent = getIntent();
    String stringExtra = intent.getStringExtra("TYPE");
    gid = intent.getStringExtra("GID");
    // Comparing from the literal side means a missing TYPE extra goes to the final else branch
    // rather than failing.
    if ("TYPE_ADD".equals(stringExtra)) {
      isAdd = true;
      apartmentInstallDelTv.setVisibility(View.GONE);
    } else if ("TYPE_ED".equals(stringExtra)) {
      isAdd = false;
      // A missing TICKET extra yields null, which fillTicket logs and skips, leaving the fields
      // empty.
      ticket = (Ticket) getIntent().getSerializableExtra("TICKET");
      fillTicket(ticket);
    } else {
      // Any other value also enters edit mode, with ticket still null and the delete text left
      // visible.
      isAdd = false;
    }

    presenter = new ApartmentApi();

  }

  public final void fillTicket(Ticket ticket) {
    if (ticket == null) {
      Logger.d("=====ticket==null");
      return;
    }
    apartmentInstallName.setText(ticket.getMnickname());
    apartmentInstallRemark.setText(ticket.getRemark());
    // 没有手机号时显示邮箱
    if (TextUtils.isEmpty(ticket.getMphone())) {
      apartmentInstallAccount.setText(ticket.getMemail());
    } else {
      apartmentInstallAccount.setText(ticket.getMphone());
    }
  }

  /**
   * 安装
   */
  public void addTicket() {
    String nickname = apartmentInstallName.getText().toString().trim();
    String remark = apartmentInstallRemark.getText().toString().trim();
    String account = apartmentInstallAccount.getText().toString().trim();

    // Checks run in order: nickname, then an empty account, then the format. The first failure
    // shows its hint and stops the request.
    if (TextUtils.isEmpty(nickname)) {
      ToastUtil.showShortToast(WorkerInstallActivity.this, getString(R.string.member_nickname_hint));
      return;
    }
    if (TextUtils.isEmpty(account)) {
      ToastUtil.showShortToast(WorkerInstallActivity.this, getString(R.string.member_acount_hint));
      return;
    }
    if (!ValidatorUtils.isPhoneOrEmail(account)) {
      ToastUtil.showShortToast(WorkerInstallActivity.this, getString(R.string.msg_acount_illegal));
      return;
    }

    WpAddRequest wpAddRequest = new WpAddRequest();
    // The add request is keyed by gid and carries no tkid. updateTicket does the reverse.
    wpAddRequest.setGid(gid);
    wpAddRequest.setGmname(nickname);
    wpAddRequest.setAccount(account);
    wpAddRequest.setRemark(remark);

    presenter.updateWorkerInfo(WorkerInstallActivity.this, JsonUtils.toJson(wpAddRequest));
  }

  public void deleteTicket() {
    // Sends only the tkid of the ticket loaded in TYPE_ED mode.
    presenter.submitWorkerUpdate(WorkerInstallActivity.this, ticket.getTkid());
  }

  public void saveTicket() {
    // The mode chosen in initData picks the request type. addTicket and updateTicket each repeat
    // the field checks.
    if (isAdd) {
      addTicket();
    } else {
      updateTicket();
    }
  }

  public void updateTicket() {
    String nickname = apartmentInstallName.getText().toString().trim();
    String remark = apartmentInstallRemark.getText().toString().trim();
    String account = apartmentInstallAccount.getText().toString().trim();

    if (TextUtils.isEmpty(nickname)) {
      ToastUtil.showShortToast(WorkerInstallActivity.this, getString(R.string.member_nickname_hint));
      return;
    }
    if (TextUtils.isEmpty(account)) {
      ToastUtil.showShortToast(WorkerInstallActivity.this, getString(R.string.member_acount_hint));
      return;
    }
    if (!ValidatorUtils.isPhoneOrEmail(account)) {
      ToastUtil.showShortToast(WorkerInstallActivity.this, getString(R.string.msg_acount_illegal));
      return;
    }

    WpAddRequest wpAddRequest = new WpAddRequest();
    // The edit request is keyed by the existing ticket's tkid and carries no gid.
    wpAddRequest.setTkid(ticket.getTkid());
    wpAddRequest.setGmname(nickname);
    wpAddRequest.setAccount(account);
    wpAddRequest.setRemark(remark);

    presenter.submitWorkerInstall(WorkerInstallActivity.this, JsonUtils.toJson(wpAddRequest));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_worker_install;
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  public void showMessage(String msg) {
    ToastUtil.showShortToast(this, msg);
  }

  /**
   * Each success handler shows its own message and then finishes, so the screen closes only after
   * a reply.
   */
  public void onAddSuccess(BaseRespon response) {
    showMessage(getString(R.string.add_formal_success));
    finish();
  }

  public void onDeleteSuccess(BaseRespon response) {
    showMessage(getString(R.string.member_del_sucess));
    finish();
  }

  public void onEditSuccess(BaseRespon response) {
    showMessage(getString(R.string.word_xiugai_chenggong));
    finish();
  }

  public void showDeleteDialog() {
    // dialogBuilder is shared with showSaveDialog. Both listeners are set again on every call, so
    // the red right button here runs deleteTicket and not the save action set earlier.
    dialogBuilder.setRightButton(getString(R.string.btn_del), getResources().getColor(R.color.red_normal));
    dialogBuilder.setLeftText(getString(R.string.dialog_cancel));
    dialogBuilder.setMessage(getString(R.string.fa_del_hint));
    dialogBuilder.setTitle(getString(R.string.word_manager_qanxan));
    dialogBuilder.setRightListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        deleteTicket();
        dialogBuilder.dismiss();
      }
    });

    dialogBuilder.setLeftListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogBuilder.dismiss();
      }
    });
    dialogBuilder.createConfirmDialog(this).show();
  }

  /**
   * The same shared builder, set up again so that its right button runs saveTicket. The dialog
   * closes right after the request is issued.
   */
  public void showSaveDialog() {
    dialogBuilder.setRightText(getString(R.string.dialog_confirm));
    dialogBuilder.setLeftText(getString(R.string.member_cancel));

    dialogBuilder.setTitle(getString(R.string.word_reminder));
    dialogBuilder.setMessage("");
    dialogBuilder.setRightListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // saveTicket runs before dismiss. If validation fails, a toast shows and the dialog still
        // closes, with the form input kept.
        saveTicket();
        dialogBuilder.dismiss();
      }
    });

    dialogBuilder.setLeftListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogBuilder.dismiss();
      }
    });
    dialogBuilder.createConfirmDialog(this).show();
  }
}
