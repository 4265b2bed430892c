/*
 * Shows one past rental order without editing. onResume reads the ROID intent extra and asks
 * OrderRequests for that order's history. A response passed to onOrderLoaded is rendered by
 * showOrder into the bound views and the tenant list. showOrder derives the order number, the
 * start and end dates, a pass that appears only after the start time, the can_ble checkbox from
 * authbtset's flag, and a tenant list. That list holds the main tenant followed by any companions
 * parsed from JSON. Only the rl_left area reacts to clicks, and it closes the screen.
 */
package com.brisario.smartapartment.page.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.OrderRequests;
import app.common.widget.DateUtils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.Auth;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.Tenant;
import com.brisario.smartapartment.page.order.adapter.TenantHistoryAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity {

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

  @BindView(R.id.order_history_orderid)
  public TextView orderHistoryOrderid;

  @BindView(R.id.order_history_money)
  public TextView orderHistoryMoney;

  @BindView(R.id.order_history_starttime)
  public LinearLayout orderHistoryStarttime;

  @BindView(R.id.order_history_endtime)
  public LinearLayout orderHistoryEndtime;

  @BindView(R.id.order_history_can_ble)
  public RelativeLayout orderHistoryCanBle;

  @BindView(R.id.order_history_rv)
  public RecyclerView orderHistoryRv;

  @BindView(R.id.order_history_starttime_tv)
  public TextView orderHistoryStarttimeTv;

  @BindView(R.id.order_history_endtime_tv)
  public TextView orderHistoryEndtimeTv;

  @BindView(R.id.order_history_ruzhu_tv)
  public TextView orderHistoryRuzhuTv;

  @BindView(R.id.order_history_ruzhu_ll)
  public LinearLayout orderHistoryRuzhuLl;

  @BindView(R.id.order_history_can_cb)
  public CheckBox orderHistoryCanCb;

  /**
   * Rebuilt from scratch on each showOrder call, so a reload replaces the list rather than
   * appending to it.
   */
  public List<Tenant> tenants;

  public TenantHistoryAdapter adapter;

  public OrderRequests presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_history;
  }

  @Override
  public boolean isBarTransparent() {
    return false;
  }

  @Override
  public void initData() {
    rlRight.setVisibility(View.INVISIBLE);
    tvTitle.setText("历史订单详情");
    presenter = new OrderRequests();
    initRecycler();
  }

  /**
   * True only when the parsed Auth flag equals exactly 1; a flag of 0, 2 or any other value gives
   * false.
   */
  public boolean isAuthFlagSet(String authStr) {

    Auth auth = JsonUtils.fromJson(authStr, Auth.class);

    if (auth.getFlag() == 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * For example, {"id":"123"} loses its braces and quotes to become id:123, which splits into id
   * and 123 and returns 123.
   */
  public String extractValue(String str) {

    str = str.replace("{", "");
    str = str.replace("}", "");
    str = str.replace("\"", "");

    // 使用":"作为分隔符来分割字符串
    String[] parts = str.split(":");
    // 检查分割后的数组长度是否为2，防止出现IndexOutOfBoundsException
    if (parts.length == 2) {
      // 返回冒号后面的内容
      return parts[1];
    } else {
      // 如果字符串中有多个冒号，或者没有冒号，返回空字符串
      return "";
    }
  }

  public void showOrder(OrderitemBean order) {
    String oid = order.getRoid();
    // Shows the characters at indices 6 through 19 of roid, which is 14 characters, so roid must
    // be at least 20 long.
    String orderid = oid.substring(6, 20);
    orderHistoryOrderid.setText(orderid);

    orderHistoryMoney.setText(order.getRentprice() + "");

    Date starttime = DateUtils.parseDate(order.getRentstarttime());
    Date endtime = DateUtils.parseDate(order.getRentendtime());
    orderHistoryStarttimeTv.setText(DateUtils.formatDate(starttime));
    orderHistoryEndtimeTv.setText(DateUtils.formatDate(endtime));

    Auth auth = JsonUtils.fromJson(order.getAuthpassset(), Auth.class);
    String oringinPwd = auth.getPass();

    // The pass from authpassset is shown only once the start time has passed; before that a fixed
    // placeholder text appears instead.
    if (hasStarted(starttime)) {
      String pwdCanShow = auth.getPass();
      orderHistoryRuzhuTv.setText(pwdCanShow);
    } else {
      orderHistoryRuzhuTv.setText("未生效");
    }

    boolean isBleActive = isAuthFlagSet(order.getAuthbtset());
    orderHistoryCanCb.setChecked(isBleActive);

    tenants = new ArrayList<>();
    // The main tenant always comes first, with credentials reduced to the value after the colon by
    // extractValue.
    String credentials = extractValue(order.getMcredentials());
    Tenant mainTenant = new Tenant(order.getMname(), order.getMaccount(), credentials);
    tenants.add(mainTenant);

    // Companions are parsed from mateinfo as a JSON array of Tenant. A null or empty result adds
    // nothing, so the list always has at least the main tenant.
    List<Tenant> sub_tenants =
        JsonUtils.fromJsonByType(
            order.getMateinfo(),
            new TypeToken<List<Tenant>>() {}.getType());
    if (sub_tenants != null && sub_tenants.size() > 0) {
      tenants.addAll(sub_tenants);
    }

    // Gives the rebuilt list to the adapter, replacing whatever it was created with in
    // initRecycler.
    adapter.setNewData(tenants);
  }

  public void initRecycler() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    orderHistoryRv.setLayoutManager(manager);
    // The adapter is built with the current tenants field, which only showOrder reassigns.
    adapter = new TenantHistoryAdapter(this, tenants);
    orderHistoryRv.setAdapter(adapter);
  }

  @OnClick({R.id.rl_left})
  public void onAbouck(View v) {
    // Only rl_left is listed in @OnClick, so this id check matches every call it receives.
    if (v.getId() == R.id.rl_left) {
      finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on each resume, so returning to this screen fetches the order again by the ROID extra.
    String roid = getIntent().getStringExtra("ROID");
    presenter.getOrderHistory(this, roid);
  }

  public void onOrderLoaded(BaseRespon<OrderitemBean> response) {
    // A response with null data leaves the current display unchanged.
    if (response.getData() == null) return;
    showOrder(response.getData());
  }

  public boolean hasStarted(Date starttime) {
    Date now = new Date();

    // Uses a strict comparison: a start time equal to now counts as not started.
    if (now.after(starttime)) {
      return true;
    } else {
      return false;
    }
  }

  public void showMessage(String s) {
    showToast(s);
  }

}
