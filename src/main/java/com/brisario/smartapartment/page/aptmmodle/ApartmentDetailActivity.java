/*
 * Shows one apartment group's members, manager cards, work tickets and gateways in collapsible
 * lists, and offers delete, transfer and links to edit pages. initData reads the group from the
 * launching intent, creates the three request objects, hides sections by role and builds the
 * adapters. onPostResume then refreshes the title from the application object and fires every list
 * request. The response handlers filter or sort the data before replacing adapter contents.
 * Deletion and transfer both go through input dialogs on the shared dialogBuilder, and the swipe
 * indicator is started by loadMembers and stopped by the ticket or verify-failure handlers.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.CryptoUtil;
import app.common.presenter.ApartmentApi;
import app.common.presenter.ApiRequests;
import app.common.presenter.GatewayPresenter;
import app.common.presenter.PasswordVerifyListener;
import app.common.core.net.json.JsonUtils;
import app.common.widget.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GroupDelRequest;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.MangerCard;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.Ticket;
import com.brisario.smartapartment.page.aptmmodle.adapter.AptmGatewayAdapter;
import com.brisario.smartapartment.page.aptmmodle.adapter.AptmManagerAdapter;
import com.brisario.smartapartment.page.aptmmodle.adapter.AptmManagerCardAdapter;
import com.brisario.smartapartment.page.aptmmodle.adapter.AptmWpAdapter;
import com.brisario.smartapartment.page.devopr.A2ManageCardAddActivity;
import com.brisario.smartapartment.page.devopr.A2ManageCardUpdateActivity;
import com.brisario.smartapartment.page.geteway.GatewayAddActivity;
import com.brisario.smartapartment.page.geteway.GatewayOprActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 公寓详情页
 */
public class ApartmentDetailActivity extends BaseActivity implements PasswordVerifyListener {

    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;

    @BindView(R.id.img_left)
    public ImageView imgLeft;

    @BindView(R.id.imgHeadPic)
    public ImageView imgHeadPic;

    @BindView(R.id.tv_title)
    public TextView tvTitle; //头部标签

    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;

    @BindView(R.id.rl_edit_head_img)
    public ImageView rlEditHeadImg;

    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;

    @BindView(R.id.rl_set_head_img)
    public ImageView rlSetHeadImg;

    /**
     * Each section has a header row (the …Ll views) that toggles its list, an arrow icon swapped
     * by toggleSection, and an add icon that opens a page. gm, qt and bj hold GroupMember lists,
     * glk holds manager cards, gateway holds gateways and wp holds work tickets.
     */
    @BindView(R.id.gm_rv)
    public RecyclerView gmRv;
    @BindView(R.id.aptm_detail_gm_img_name)
    public TextView aptmDetailGmImgName;
    @BindView(R.id.aptm_detail_gm_img_arrow)
    public ImageView aptmDetailGmImgArrow;
    @BindView(R.id.aptm_detail_gm_img_add)
    public ImageView aptmDetailGmImgAdd;
    @BindView(R.id.aptm_detail_gm_img_head)
    public ImageView aptmDetailGmImgHead;
    @BindView(R.id.aptm_detail_qt_ll)
    public LinearLayout aptmDetailQtLl;
    @BindView(R.id.aptm_detail_qt_rv)
    public RecyclerView aptmDetailQtRv;
    @BindView(R.id.aptm_detail_qt_img_arrow)
    public ImageView aptmDetailQtImgArrow;
    @BindView(R.id.aptm_detail_qt_img_head)
    public ImageView aptmDetailQtImgHead;
    @BindView(R.id.aptm_detail_qt_img_name)
    public TextView aptmDetailQtImgName;
    @BindView(R.id.aptm_detail_qt_img_add)
    public ImageView aptmDetailQtImgAdd;
    @BindView(R.id.aptm_detail_gm_ll)
    public LinearLayout aptmDetailGmLl;
    @BindView(R.id.aptm_detail_bj_img_head)
    public ImageView aptmDetailBjImgHead;
    @BindView(R.id.aptm_detail_bj_img_name)
    public TextView aptmDetailBjImgName;
    @BindView(R.id.aptm_detail_bj_img_arrow)
    public ImageView aptmDetailBjImgArrow;
    @BindView(R.id.aptm_detail_bj_ll)
    public LinearLayout aptmDetailBjLl;
    @BindView(R.id.aptm_detail_bj_rv)
    public RecyclerView aptmDetailBjRv;
    @BindView(R.id.aptm_detail_bj_img_add)
    public ImageView aptmDetailBjImgAdd;
    @BindView(R.id.aptm_detail_glk_img_head)
    public ImageView aptmDetailGlkImgHead;
    @BindView(R.id.aptm_detail_glk_img_name)
    public TextView aptmDetailGlkImgName;
    @BindView(R.id.aptm_detail_glk_img_arrow)
    public ImageView aptmDetailGlkImgArrow;
    @BindView(R.id.aptm_detail_glk_ll)
    public LinearLayout aptmDetailGlkLl;
    @BindView(R.id.aptm_detail_glk_rv)
    public RecyclerView aptmDetailGlkRv;
    @BindView(R.id.aptm_detail_glk_img_add)
    public ImageView aptmDetailGlkImgAdd;
    @BindView(R.id.aptm_detail_glk_update)
    public TextView aptmDetailGlkUpdate;
    @BindView(R.id.aptm_detail_gateway_img_head)
    public ImageView aptmDetailGatewayImgHead;
    @BindView(R.id.aptm_detail_gateway_img_name)
    public TextView aptmDetailGatewayImgName;
    @BindView(R.id.aptm_detail_gateway_img_arrow)
    public ImageView aptmDetailGatewayImgArrow;
    @BindView(R.id.aptm_detail_gateway_ll)
    public LinearLayout aptmDetailGatewayLl;
    @BindView(R.id.aptm_detail_gateway_rv)
    public RecyclerView aptmDetailGatewayRv;
    @BindView(R.id.aptm_detail_gateway_img_add)
    public ImageView aptmDetailGatewayImgAdd;
    @BindView(R.id.aptm_detail_wp_img_head)
    public ImageView aptmDetailWpImgHead;
    @BindView(R.id.aptm_detail_wp_img_name)
    public TextView aptmDetailWpImgName;
    @BindView(R.id.aptm_detail_wp_img_arrow)
    public ImageView aptmDetailWpImgArrow;
    @BindView(R.id.aptm_detail_wp_ll)
    public LinearLayout aptmDetailWpLl;
    @BindView(R.id.aptm_detail_wp_rv)
    public RecyclerView aptmDetailWpRv;
    @BindView(R.id.aptm_detail_wp_img_add)
    public ImageView aptmDetailWpImgAdd;

    /**
     * Both buttons are hidden for admin and sub-admin roles by applyRoleVisibility, so only other
     * roles can start deletion or transfer.
     */
    @BindView(R.id.apartment_detail_del_tv)
    public TextView apartmentDetailDelTv;
    @BindView(R.id.apartment_detail_transfer_tv)
    public TextView apartmentDetailTransferTv;

    /**
     * groupPresenter serves tickets, manager cards and apartment updates, and memberPresenter
     * serves member lists and password checks. Both are created in initData, so no load method may
     * run before it.
     */
    public ApartmentApi groupPresenter;
    public ApiRequests memberPresenter;

    /**
     * Filled from intent extras in initData. groupRole and groupPower are used with equals and
     * contains without null checks, so the launcher must supply GROLE and GPOWER or those calls
     * throw.
     */
    public String groupPower;
    public String groupId;
    public String groupRole;
    public String groupName;
    public String groupAddress;
    public String groupPhone;

    @Override
    public int getLayoutId() {
        return R.layout.a2_aptm;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Turned on by loadMembers and turned off only by onTicketsLoaded or onVerifyFailed among the
     * shown handlers.
     */
    @BindView(R.id.aptm_detail_refresh)
    public SwipeRefreshLayout aptmDetailRefresh;

    /**
     * Used only for the gateway query in loadApartment.
     */
    public GatewayPresenter apartmentPresenter;

    /**
     * Butter Knife binds every listed view id to this single handler, and the switch below picks
     * the action by the clicked view's id.
     */
    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head, R.id.aptm_detail_gm_ll, R.id.aptm_detail_gm_img_add,
            R.id.aptm_detail_qt_ll, R.id.aptm_detail_qt_img_add, R.id.aptm_detail_bj_ll, R.id.aptm_detail_bj_img_add,
            R.id.aptm_detail_glk_ll, R.id.aptm_detail_glk_img_add, R.id.aptm_detail_glk_update,
            R.id.aptm_detail_gateway_ll, R.id.aptm_detail_gateway_img_add, R.id.aptm_detail_wp_ll,
            R.id.aptm_detail_wp_img_add, R.id.apartment_detail_del_tv, R.id.apartment_detail_transfer_tv})
    public void onAboutClick(View view) {
        // Header rows toggle their list, add icons open the matching add page, and the delete and
        // transfer buttons open confirmation dialogs.
        switch (view.getId()) {
            case R.id.apartmentDetailDelTv:
                tryDeleteApartment();
                break;
            case R.id.apartmentDetailTransferTv:
                showTransferConfirm();
                break;
            case R.id.aptm_detail_wp_img_add:
                openWorkerInstallPage();
                break;
            case R.id.aptm_detail_gateway_img_add:
                openGatewayAddPage();
                break;
            case R.id.aptm_detail_glk_update:
                openCardUpdatePage();
                break;
            case R.id.aptm_detail_glk_img_add:
                openCardAddPage();
                break;
            case R.id.aptm_detail_bj_img_add:
                // The member-type strings GMEMBER_GM, GMEMBER_QT and GMEMBER_BJ are the same keys
                // the item clicks in initMemberLists pass, so add and manage pages receive
                // matching section keys.
                openWorkerAddPage("GMEMBER_BJ");
                break;
            case R.id.aptm_detail_glk_ll:
                toggleSection(aptmDetailGlkRv, aptmDetailGlkImgArrow);
                break;
            case R.id.aptm_detail_bj_ll:
                toggleSection(aptmDetailBjRv, aptmDetailBjImgArrow);
                break;

            case R.id.aptm_detail_qt_ll:
                toggleSection(aptmDetailQtRv, aptmDetailQtImgArrow);
                break;

            case R.id.aptm_detail_gm_img_add:
                openWorkerAddPage("GMEMBER_GM");
                break;
            case R.id.aptm_detail_gm_ll:
                toggleSection(gmRv, aptmDetailGmImgArrow);
                break;

            case R.id.aptm_detail_gateway_ll:
                toggleSection(aptmDetailGatewayRv, aptmDetailGatewayImgArrow);
                break;
            case R.id.aptm_detail_qt_img_add:
                openWorkerAddPage("GMEMBER_QT");
                break;
            case R.id.aptm_detail_wp_ll:
                toggleSection(aptmDetailWpRv, aptmDetailWpImgArrow);
                break;

            case R.id.rlLeft:
                finish();
                break;
            case R.id.rlEditHead:
                openRecordPage();
                break;
            case R.id.rlSetHead:
                // Sends the current values, which onPostResume may have replaced, under the same
                // extra keys initData reads.
                Intent intent = new Intent(this, ApartmentInfoActivity.class);
                intent.putExtra("GNAME", groupName);
                intent.putExtra("GPHONE", groupPhone);
                intent.putExtra("GADDRESS", groupAddress);
                intent.putExtra("GID", groupId);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        // Index 0 is the name, 1 the phone and 2 the address. An empty entry keeps the current
        // value, so values stored in the application object override the intent only when set.
        String[] gatewayInfo = MyApplication.getInstance().getGatewayInfo();
        if (!TextUtils.isEmpty(gatewayInfo[0]))
            groupName = gatewayInfo[0];
        if (!TextUtils.isEmpty(gatewayInfo[1]))
            groupPhone = gatewayInfo[1];
        if (!TextUtils.isEmpty(gatewayInfo[2]))
            groupAddress = gatewayInfo[2];

        tvTitle.setText(groupName);
        // Both loads run on every resume, so lists are refetched after returning from any child
        // page opened here.
        loadMembers();
        loadApartment();
    }

    /**
     * 获取公寓下所有设备
     */
    public final void loadApartment() {
        // The application's keys are cleared before the gateway query is issued; keep this order.
        MyApplication.getInstance().clearKeys();
        apartmentPresenter.queryBtGateway(this, groupId);
    }

    public void loadMembers() {
        // The spinner starts here and stays on until the ticket response arrives. List type 1 is
        // requested only for the owner, matching applyRoleVisibility, which hides that section for
        // admin roles. Types 2 and 3, tickets and cards are requested for every role.
        aptmDetailRefresh.setRefreshing(true);
        if (groupRole.equals(GyBean.GROUP_ROLE_OWNER)) {
            memberPresenter.getGroupMembers(this, groupId, 1);
        }

        memberPresenter.getGroupMembers(this, groupId, 2);
        memberPresenter.getGroupMembers(this, groupId, 3);
        groupPresenter.getTicketList(this, groupId);
        groupPresenter.getManagerCards(this, groupId);
    }

    @Override
    public void initData() {
        // Fields are read first because applyRoleVisibility and every request depend on groupRole,
        // groupPower and groupId.
        Intent intent = getIntent();
        groupName = intent.getStringExtra("GNAME");
        groupPhone = intent.getStringExtra("GPHONE");
        groupAddress = intent.getStringExtra("GADDRESS");
        groupId = intent.getStringExtra("GID");
        groupRole = intent.getStringExtra("GROLE");
        groupPower = intent.getStringExtra("GPOWER");
        if (!TextUtils.isEmpty(groupName))
            tvTitle.setText(groupName);
        rlEditHeadImg.setImageResource(R.mipmap.icon_head_geteway);
        rlSetHeadImg.setImageResource(R.mipmap.icon_edit_info);
        groupPresenter = new ApartmentApi();
        memberPresenter = new ApiRequests();
        apartmentPresenter = new GatewayPresenter();
        applyRoleVisibility();
        initMemberLists();
        initCardList();
        initTicketList();
        initGatewayList();
    }

    public final void applyRoleVisibility() {
        // Admin and sub-admin lose the GM member section and the delete and transfer buttons.
        // Other roles keep every section.
        if (groupRole.equals(GyBean.GROUP_ROLE_ADMIN) | groupRole.equals(GyBean.GROUP_ROLE_SUBADMIN)) {
            aptmDetailGmLl.setVisibility(View.GONE);
            apartmentDetailDelTv.setVisibility(View.GONE);
            apartmentDetailTransferTv.setVisibility(View.GONE);
            // The same "06" power check guards openWorkerInstallPage, so hiding the ticket section
            // and refusing its add action agree.
            if (!groupPower.contains("06")) {
                aptmDetailWpLl.setVisibility(View.GONE);
            }
        }
    }

    public void initMemberLists() {
        // All six lists start collapsed, so each header arrow begins in the collapsed state until
        // toggleSection expands it.
        gmRv.setVisibility(View.GONE);
        aptmDetailQtRv.setVisibility(View.GONE);
        aptmDetailBjRv.setVisibility(View.GONE);
        aptmDetailGlkRv.setVisibility(View.GONE);
        aptmDetailGatewayRv.setVisibility(View.GONE);
        aptmDetailWpRv.setVisibility(View.GONE);

        aptmDetailRefresh.setColorSchemeResources(R.color.aqi_3);
        // A swipe refetches members, tickets and cards through loadMembers and gateways through
        // refreshApartment.
        aptmDetailRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
                refreshApartment(ApartmentDetailActivity.this);
            }
        });

        // Adapters start with no data and are filled later by setNewData in the response handlers.
        gmAdapter = new AptmManagerAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        gmRv.setLayoutManager(manager);
        gmRv.setAdapter(gmAdapter);
        gmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the clicked row and the
                // GroupMember passed on always match.
                GroupMember bean = (GroupMember) gmAdapter.getData().get(position);
                openMemberManager(bean, "GMEMBER_GM");
            }
        });

        qtAdapter = new AptmManagerAdapter(null);
        LinearLayoutManager qtManager = new LinearLayoutManager(this);
        aptmDetailQtRv.setLayoutManager(qtManager);
        aptmDetailQtRv.setAdapter(qtAdapter);
        qtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMember bean = (GroupMember) qtAdapter.getData().get(position);
                openMemberManager(bean, "GMEMBER_QT");
            }
        });

        bjAdapter = new AptmManagerAdapter(null);
        LinearLayoutManager bjManager = new LinearLayoutManager(this);
        aptmDetailBjRv.setLayoutManager(bjManager);
        aptmDetailBjRv.setAdapter(bjAdapter);
        bjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMember bean = (GroupMember) bjAdapter.getData().get(position);
                openMemberManager(bean, "GMEMBER_BJ");
            }
        });
    }

    public AptmManagerAdapter gmAdapter;
    public AptmManagerAdapter qtAdapter;
    public AptmManagerAdapter bjAdapter;

    public AptmManagerCardAdapter cardAdapter;

    public void initCardList() {
        cardAdapter = new AptmManagerCardAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        aptmDetailGlkRv.setLayoutManager(manager);
        aptmDetailGlkRv.setAdapter(cardAdapter);
        // A click on a child view inside a card row opens the rename dialog for the card at that
        // position.
        aptmDetailGlkRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MangerCard data = (MangerCard) cardAdapter.getData().get(position);
                showRenameCardDialog(data);
            }
        });
    }

    public AptmWpAdapter ticketAdapter;

    public void initTicketList() {

        ticketAdapter = new AptmWpAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        aptmDetailWpRv.setLayoutManager(manager);
        aptmDetailWpRv.setAdapter(ticketAdapter);
        // A ticket row opens the ticket page in edit mode through openTicketEdit.
        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Ticket ticket = (Ticket) ticketAdapter.getData().get(position);
                openTicketEdit(ticket);
            }
        });
    }

    public AptmGatewayAdapter gatewayAdapter;

    public void initGatewayList() {
        gatewayAdapter = new AptmGatewayAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        aptmDetailGatewayRv.setLayoutManager(manager);
        aptmDetailGatewayRv.setAdapter(gatewayAdapter);
        // A click on a child view inside a gateway row opens that gateway's operation page.
        aptmDetailGatewayRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GateWayBean bean = (GateWayBean) gatewayAdapter.getData().get(position);
                openGatewayDetail(bean);
            }
        });
    }


    /**
     * After a successful card rename, the card list is refetched so the new name appears.
     */
    public void onUpdateSuccess(BaseRespon respon) {
        ToastUtil.showShortToast(ApartmentDetailActivity.this, "更新成功");
        groupPresenter.getManagerCards(this, groupId);
    }


    public void onTicketsLoaded(BaseRespon<List<Ticket>> respon) {
        // Skips all view work once the activity is finishing, since the response can arrive after
        // the user has left.
        if (!ApartmentDetailActivity.this.isFinishing()) {
            if (aptmDetailRefresh != null) {
                // A null or empty list only stops the spinner and returns without touching the
                // adapter, so the previously shown tickets stay.
                if (respon.getData() == null || respon.getData().size() == 0) {
                    aptmDetailRefresh.setRefreshing(false);
                    return;
                }
                List<Ticket> data = respon.getData();
                // Removal goes through the iterator so the list can shrink during the loop.
                // Example: statuses "0", "1", "0" leave two tickets to display.
                Iterator<Ticket> iterator = data.iterator();
                while (iterator.hasNext()) {
                    Ticket next = iterator.next();
                    if (next.getTdelstatus().equals("1")) {
                        iterator.remove();
                    }
                }
                // The spinner stops only after the filtered list is in place, and it stays on if
                // the ticket request never returns.
                ticketAdapter.setNewData(data);
                aptmDetailRefresh.setRefreshing(false);
            }
        }
    }


    /**
     * On success the page closes, so no list is refreshed here.
     */
    public void onApartmentDeleted(BaseRespon respon) {
        ToastUtil.showShortToast(ApartmentDetailActivity.this, getString(R.string.t_gyinfo_delsuccess));
        finish();
    }


    /**
     * Sorting must come first because markFloorHeaders compares each gateway's floor with its
     * neighbour's in the final order.
     */
    public void onGatewaysLoaded(BaseRespon<List<GateWayBean>> respon) {
        List<GateWayBean> data = respon.getData();
        sortGateways(data);
        markFloorHeaders(data);
        gatewayAdapter.setNewData(data);
    }

    /**
     * 点击跳转
     *
     * @param data
     * @param type
     */
    public void openMemberManager(GroupMember data, String type) {
        // The member object travels as an intent extra together with the section key, so the
        // manage page knows which list it came from.
        Intent intent = new Intent(ApartmentDetailActivity.this, WorkerMangerActivity.class);
        intent.putExtra("GMEMBER", data);
        intent.putExtra("GMEMBER_TYPE", type);
        startActivity(intent);

    }

    /**
     * 展开或折叠
     *
     * @param rv
     * @param img
     */
    public void toggleSection(RecyclerView rv, ImageView img) {
        // A visible list is hidden and gets the open icon. A hidden list is shown and gets the
        // pack icon.
        if (rv.getVisibility() == View.VISIBLE) {
            rv.setVisibility(View.GONE);
            img.setImageResource(R.mipmap.a5_icon_open);
        } else {
            rv.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.a5_icon_pack);
        }
    }

    /**
     * Types 1, 2 and 3 fill the GM, QT and BJ lists, the same numbers loadMembers passes to
     * getGroupMembers. Any other type is ignored.
     */
    public void onMembersLoaded(BaseRespon<List<GroupMember>> respon, int type) {
        if (type == 1) {
            gmAdapter.setNewData(respon.getData());
        }
        if (type == 2)
            qtAdapter.setNewData(respon.getData());
        if (type == 3)
            bjAdapter.setNewData(respon.getData());
    }

    public void onCardsLoaded(BaseRespon<List<MangerCard>> respon) {
        // Only cards with status 0 are kept. respon.getData() must be non-null, because the loop
        // reads its size directly.
        List<MangerCard> validCards = new ArrayList<>();
        for (int i = 0; i < respon.getData().size(); i++) {
            if (respon.getData().get(i).getCardstatus() == 0)
                validCards.add(respon.getData().get(i));
        }
        if (validCards.size() > 0) {
            Collections.sort(validCards, new Comparator<MangerCard>() {
                @Override
                public int compare(MangerCard o1, MangerCard o2) {
                    // Sorts ascending by the card add-time value, so the smallest value is listed
                    // first.
                    return o1.getCardaddtime().compareTo(o2.getCardaddtime());
                }
            });
        }
        cardAdapter.setNewData(validCards);
    }

    

    public void showRenameCardDialog(final MangerCard card) {
        // Cancel just closes the dialog. Confirm rejects an empty name with a toast and keeps the
        // dialog open, or else closes it and sends the rename, after which onUpdateSuccess
        // refetches the list.
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = dialogBuilder.getInputValue();
                if (TextUtils.isEmpty(value))
                    ToastUtil.showShortToast(ApartmentDetailActivity.this, "门卡名称不能为空");
                else {
                    dialogBuilder.dismiss();
                    groupPresenter.updateManagerCard(ApartmentDetailActivity.this, card.getId(), value);
                }
            }
        });
        dialogBuilder.setTitle(getString(R.string.update_card));
        dialogBuilder.setHint(getString(R.string.t_gatewayinfo_hint));
        dialogBuilder.createInputDialog(ApartmentDetailActivity.this).show();
    }

    @Override
    public void onVerified(BaseRespon respon, String verifyInfo) {
        dialogBuilder.dismiss();
        ApartmentDetailActivity.this.openTransferPage();
    }


    @Override
    public void onVerifyFailed(String message) {
        ToastUtil.showShortToast(ApartmentDetailActivity.this, message);
        aptmDetailRefresh.setRefreshing(false);
    }

    public void openGatewayDetail(GateWayBean bean) {
        // The gateway object is handed over through the application object, and only the group id
        // goes into the intent.
        Intent intent = new Intent(ApartmentDetailActivity.this, GatewayOprActivity.class);
        intent.putExtra("GID", groupId);
        MyApplication.getInstance().setGateWay(bean);
        startActivity(intent);
    }

    public void openTicketEdit(Ticket ticket) {
        // TYPE_ED opens the install page for an existing ticket, while openWorkerInstallPage sends
        // TYPE_ADD with no ticket.
        Intent intent = new Intent(ApartmentDetailActivity.this, WorkerInstallActivity.class);
        intent.putExtra("GID", groupId);
        intent.putExtra("TICKET", ticket);
        intent.putExtra("TYPE", "TYPE_ED");
        startActivity(intent);
    }

    /**
     * 公寓记录
     */
    public void openRecordPage() {
        // Opens the group's record page with only the group id.
        Intent intent = new Intent(ApartmentDetailActivity.this, GroupRecordActivity.class);
        intent.putExtra("GID", groupId);
        startActivity(intent);
    }


    /**
     * 删除公寓前先检查是否存在设备
     */
    public void tryDeleteApartment() {
        // Deletion is blocked while the application object holds any room. A null or empty room
        // list goes straight to the password dialog.
        List<RoomBean> roomBeans = MyApplication.getInstance().getRoomBeans();
        if (roomBeans != null && roomBeans.size() > 0) {
            showTipDialog("此公寓下面存在设备，请先删除设备");
            return;
        }
        showDeleteConfirm();
    }

    public void showTipDialog(String message) {
        // The tip dialog has a single right button that just closes it.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(message);
        dialogBuilder.setRightText("我知道了");
        dialogBuilder.createAlertDialog(this).show();
    }

    public void sortGateways(List<GateWayBean> validGateways) {
        // Sorts the list in place, and a null list is left as is.
        if (validGateways == null)
            return;
        Collections.sort(validGateways, new Comparator<GateWayBean>() {
            @Override
            public int compare(GateWayBean o1, GateWayBean o2) {
                // A gateway without a block name sorts before one with a block name; two without
                // are ordered only by floor, then by name. This keeps compareTo from being called
                // on a null block name.
                if (o1.getBlockname() == null || o2.getBlockname() == null) {
                    if (o1.getBlockname() != null || o2.getBlockname() != null) {
                        return o1.getBlockname() == null ? -1 : 1;
                    }
                    if (o1.getGwfloor().equals(o2.getGwfloor())) {
                        return compareGatewayNames(o1, o2);
                    } else {
                        return compareFloorNames(o1.getGwfloor(), o2.getGwfloor());
                    }
                }
                // Block names are compared lexically, so block "A" sorts before "B". Within one
                // block, gateways are ordered by floor and then by name.
                if (o1.getBlockname().equals(o2.getBlockname())) {
                    if (o1.getGwfloor().equals(o2.getGwfloor())) {
                        return compareGatewayNames(o1, o2);
                    } else {
                        return compareFloorNames(o1.getGwfloor(), o2.getGwfloor());
                    }

                } else {
                    return o1.getBlockname().compareTo(o2.getBlockname());

                }
            }
        });

    }

    public int compareFloorNames(String name1, String name2) {
        // Removes "楼" and compares numerically. For "10楼" against "2楼" this gives 10 - 2 = 8, so
        // 2楼 sorts first, whereas plain string order would put "10楼" first. A floor that is not a
        // number after stripping throws NumberFormatException.
        int floor1 = Integer.parseInt(name1.replace("楼", ""));
        int floor2 = Integer.parseInt(name2.replace("楼", ""));
        return floor1 - floor2;
    }


    public int compareGatewayNames(GateWayBean name1, GateWayBean name2) {
        // A shorter name sorts first; equal lengths sort in descending string order. Example: "G9"
        // precedes "G10" by length, but "G2" precedes "G1" because the arguments are swapped in
        // compareTo.
        if (name1.getGwname().length() != name2.getGwname().length())
            return name1.getGwname().length() - name2.getGwname().length();
        return name2.getGwname().compareTo(name1.getGwname());
    }

    /**
     * 标注楼层头部
     *
     * @param validGateways
     */
    public void markFloorHeaders(List<GateWayBean> validGateways) {
        // The first gateway always shows its floor, and later ones show it only when their floor
        // differs from the previous one. Example: floors 1楼, 1楼, 2楼 give true, false, true.
        if (validGateways == null) {
            return;
        }
        for (int i = 0; i < validGateways.size(); i++) {
            if (i == 0) {
                validGateways.get(i).setShowFloor(true);
            } else if (validGateways.get(i).getGwfloor().equals(validGateways.get(i - 1).getGwfloor())) {
                validGateways.get(i).setShowFloor(false);
            } else {
                validGateways.get(i).setShowFloor(true);
            }
        }

    }


    /**
     * Static delegate used by the swipe listener to reload gateways.
     */
    public static void refreshApartment(ApartmentDetailActivity apartmentDetailActivity) {
        apartmentDetailActivity.loadApartment();
    }

    public void showDeleteConfirm() {
        // Cancel closes the dialog. Confirm requires a non-empty password, keeping the dialog open
        // with a toast otherwise, and then closes it and sends the delete request.
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = dialogBuilder.getInputValue();
                if (TextUtils.isEmpty(value))
                    ToastUtil.showShortToast(ApartmentDetailActivity.this, "密码不能为空");
                else {
                    dialogBuilder.dismiss();
                    deleteApartment(value);
                }
            }
        });
        dialogBuilder.setTitle(getString(R.string.t_gyinfo_del));
        dialogBuilder.setRightText(getString(R.string.t_gyinfo_deldone));
        dialogBuilder.setLeftText(getString(R.string.t_gyinfo_cancel));
        dialogBuilder.setHint(getString(R.string.t_gyinfo_delhint));
        dialogBuilder.createInputDialog(ApartmentDetailActivity.this).show();

    }

    public void deleteApartment(String password) {
        // The password passes through CryptoUtil.encrypt before being packed with the group id and
        // serialized to JSON. On success onApartmentDeleted closes the page.
        GroupDelRequest groupDelRequest = new GroupDelRequest(groupId, CryptoUtil.encrypt(password));
        groupPresenter.updateApartment(this, JsonUtils.toJson(groupDelRequest));
    }

    public void showTransferConfirm() {
        // Only the confirm listener is set here. The dialog stays open after confirm until
        // onVerified closes it, so a wrong password can be retried.
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = dialogBuilder.getInputValue();
                handleTransfer(ApartmentDetailActivity.this, value);
            }
        });
        dialogBuilder.setTitle("转移公寓");
        dialogBuilder.setRightButton("确定", 0xFF7270D3);
        dialogBuilder.setHint(getString(R.string.t_gyinfo_delhint));
        dialogBuilder.createInputDialog(ApartmentDetailActivity.this).show();

    }

    public final void openCardUpdatePage() {
        // Opens the card update page with only the group id.
        Intent intent = new Intent(ApartmentDetailActivity.this, A2ManageCardUpdateActivity.class);
        intent.putExtra("GID", groupId);
        startActivity(intent);
    }

    public final void openCardAddPage() {
        // Opens the card add page with only the group id.
        Intent intent = new Intent(ApartmentDetailActivity.this, A2ManageCardAddActivity.class);
        intent.putExtra("GID", groupId);
        startActivity(intent);
    }

    public void openWorkerInstallPage() {
        // Applies to every role: without "06" in groupPower the page is refused with a toast, even
        // for the owner.
        if (!groupPower.contains("06")) {
            showToast("没有权限");
            return;
        }
        Intent intent = new Intent(ApartmentDetailActivity.this, WorkerInstallActivity.class);
        intent.putExtra("GID", groupId);
        intent.putExtra("TYPE", "TYPE_ADD");
        startActivity(intent);
    }

    public void openGatewayAddPage() {
        Intent intent = new Intent(ApartmentDetailActivity.this, GatewayAddActivity.class);
        intent.putExtra("GID", groupId);
        startActivity(intent);
    }

    /**
     * 校验公寓密码后转移公寓
     */
    public static void handleTransfer(ApartmentDetailActivity apartmentDetailActivity, String value) {
        // Static delegate from the transfer dialog's confirm button to transferByCode.
        apartmentDetailActivity.transferByCode(value);
    }

    /**
     * 跳转到添加成员页
     */
    public void openWorkerAddPage(String role) {
        // role is the section key, for example GMEMBER_QT, telling the add page which member list
        // to add to.
        Intent intent = new Intent(ApartmentDetailActivity.this, WorkerAddActivity.class);
        intent.putExtra("GID", groupId);
        intent.putExtra("GMEMBER_TYPE", role);
        startActivity(intent);

    }

    /**
     * 跳转到公寓转移页
     */
    public void openTransferPage() {
        // Opens the transfer page with the group id and current name, after password verification
        // in onVerified.
        Intent intent = new Intent(ApartmentDetailActivity.this, GroupTransferActivity.class);
        intent.putExtra("GID", groupId);
        intent.putExtra("GNAME", groupName);
        startActivity(intent);

    }

    public final void transferByCode(String value) {
        // An empty input shows a toast and the dialog stays open. Otherwise the password is sent
        // with an empty second argument, and this activity is passed as the
        // PasswordVerifyListener.
        if (TextUtils.isEmpty(value))
            showToast(getString(R.string.tip_input_gypassword));
        else
            memberPresenter.verifyPassword(this, value, "");
    }
}
