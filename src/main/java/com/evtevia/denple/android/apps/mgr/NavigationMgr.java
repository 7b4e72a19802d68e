/*
 * Drives a navigation drawer: it binds the header views (profile, login, alarm, notice) and builds
 * one inflated row per top-level directory entry, with sub-menu rows nested inside group rows.
 * Each row's View tag holds its holder. The selection, badge, visibility and expand methods all
 * walk mLlMenuContainer's children and cast those tags instead of keeping a separate index. The
 * constructor and update both run init, updateData and setSelected("home") in that order, because
 * selection needs the rows to exist. Clicks go to an optional NavigationMgrListener, and
 * AccountMgr's login state decides the header texts, the alarm count request and which callback a
 * click reaches.
 */
package com.evtevia.denple.android.apps.mgr;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.datamodel.AlarmModel;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;
import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.dtos.DirectoryDTO;
import com.evtevia.denple.api.model.DirectoryAppVM;

import java.util.ArrayList;

public class NavigationMgr {
    public static final String SERVICE = "DENPLE";

    Context mContext;
    /**
     * Root view that ButterKnife binds the header fields and click handlers against; init rebinds
     * it on each call.
     */
    View mView;

    @BindView(R.id.ivLogo)
    SimpleDraweeView mIvLogo;

    @BindView(R.id.tvUserId)
    TextView mTvUserId;

    @BindView(R.id.ibSetting)
    ImageButton mIbSetting;

    @BindView(R.id.tvMyDenple)
    TextView mTvMyDenple;

    @BindView(R.id.tvNotice)
    TextView mTvNotice;

    @BindView(R.id.tvAlarm)
    TextView mTvAlarm;

    @BindView(R.id.tvAlarmCount)
    TextView mTvAlarmCount;

    @BindView(R.id.llAlarm)
    LinearLayout mLlAlarm;

    @BindView(R.id.tvLogin)
    TextView mTvLogin;

    @BindView(R.id.rlTopMenu)
    RelativeLayout mRlTopMenu;

    @BindView(R.id.llProfile)
    LinearLayout mLlProfile;

    @BindView(R.id.rlAlarm)
    RelativeLayout mRlAlarm;

    @BindView(R.id.llMenuContainer)
    LinearLayout mLlMenuContainer;

    /**
     * Source of the top-level rows, in display order; the find methods search this list, not the
     * views.
     */
    ArrayList<DirectoryAppVM> menuList;

    boolean isExpendMode = false;

    /**
     * Null until setNavigationListener is called; every click path checks it, so clicks before
     * registration do nothing.
     */
    NavigationMgrListener mListener;


    public interface NavigationMgrListener {
        void onClickRegist();

        void onClickLogin();

        void onClickLogout(View view);

        void onClickAccountAlarm();

        void onClickAccountSetting();

        boolean onClickNavigationItem(DirectoryDTO menu);

        void onClickClose();

        void onClickMyDenple();

        void onClickNotice();
    }

    /**
     * The view must already contain the header ids and llMenuContainer, since init binds them at
     * once; the list is kept by reference, not copied.
     */
    public NavigationMgr(View view, ArrayList<DirectoryAppVM> menuList) {
        this.mContext = view.getContext();
        this.mView = view;
        this.menuList = menuList;

        init();

        updateData();

        // Matches row ids, not url paths, so the entry whose id is "home" starts selected.
        setSelected("home");
    }

    public void update(ArrayList<DirectoryAppVM> menuList) {
        // The previous list is emptied in place before being replaced, so a caller still holding
        // the old list sees it empty; the same list passed back is kept.
        if (this.menuList != menuList) this.menuList.clear();
        this.menuList = menuList;
        // init only appends rows, so the old rows must go first or they would stay ahead of the
        // new ones.
        mLlMenuContainer.removeAllViews();

        init();

        updateData();

        setSelected("home");
    }

    public ArrayList<DirectoryAppVM> getList() {
        return menuList;
    }

    /**
     * 콜백 등록
     *
     * @param listener
     */
    public void setNavigationListener(NavigationMgrListener listener) {
        mListener = listener;
    }

    /**
     * Every entry gets a header-style row built by createGroupItemView, so every top-level tag is
     * a MenuItemGroupHolder; that is why setBadge and the visibility methods cast without checking
     * isGroup.
     */
    private void init() {
        // view bind
        ButterKnife.bind(this, mView);

        LayoutInflater inflater = LayoutInflater.from(mContext);


        for(int i =0;i < menuList.size();i++) {
            DirectoryAppVM directoryAppVM = menuList.get(i);
            View item = createGroupItemView(inflater,directoryAppVM.getDirectory());

            if(directoryAppVM.getDirectory().isGroup()) {
                MenuItemGroupHolder holder = (MenuItemGroupHolder) item.getTag();

                // 전체 하위 요소 설정
                directoryAppVM.getDirectory().setChildCount(directoryAppVM.getSubDirectorys().size());

                // 하위요소 추가
                for (DirectoryDTO subMenu : directoryAppVM.getSubDirectorys()) {
                    // visibleDivider is false here, so no child row built by init shows its
                    // divider.
                    View childItem = createChildItemView(inflater, subMenu, holder.mLlChildContainer, false);
                    // The padding is applied inside the loop, so a group with no sub-directories
                    // never gets the 10dp top and bottom padding.
                    holder.mLlChildContainer.setPadding(0, (int) DeviceUtil.convertDpToPixel(10), 0, (int)DeviceUtil.convertDpToPixel(10));

                    holder.mLlChildContainer.addView(childItem);
                }

                // -- set transition
                LayoutTransition transition = new LayoutTransition();
                holder.mLlChildContainer.setLayoutTransition(transition);
            }

            // Rows are appended in list order, and the index-based walks in the other methods rely
            // on that.
            mLlMenuContainer.addView(item);
        }

    }

    /**
     * Shows the unread count only for a positive result; null or zero hides the badge, and a
     * logged-out user gets no request at all. For example, a count of 5 shows the text "5". The
     * badge is updated from the AlarmModel callback.
     */
    private void alarmBadgeCount() {
        String token = APIConfig.getAuthToken();

        if (AccountMgr.instance(mContext).isLoggedIn()) {
            new AlarmModel().getNewMessageCount(token, (integer) -> {
                if(integer != null && integer > 0) {
                    mTvAlarmCount.setVisibility(View.VISIBLE);
                    mTvAlarmCount.setText(String.valueOf(integer));
                } else {
                    mTvAlarmCount.setVisibility(View.GONE);
                }
            });

        } else {
            mTvAlarmCount.setVisibility(View.GONE);
        }
    }

    /**
     * A top-level match, else a sub-menu match, else the "EMPT" placeholder.
     */
    public DirectoryDTO findByMenuId(String id) {
        DirectoryDTO menu = findParentMenu(id);

        if (!"EMPT".equals(menu.getId())) {
            return menu;
        }

        menu = findChildMenu(id);

        return menu;
    }

    /**
     * Matches on getSeq rather than getId, and the first matching entry wins; a null list also
     * yields the "EMPT" placeholder.
     */
    public DirectoryDTO findParentMenu(String menuId) {
        if (menuList != null) {
            for (DirectoryAppVM vm:menuList) {
                if(vm.getDirectory().getSeq().equals(menuId)){
                    return vm.getDirectory();
                }
            }
        }

         DirectoryDTO directoryDTO = new DirectoryDTO();
         directoryDTO.setId("EMPT");
        return directoryDTO;
    }

    /**
     * Searches the sub-directories of every entry in list order, including entries that are not
     * groups.
     */
    public DirectoryDTO findChildMenu(String menuId) {
        if (menuList != null) {
            for (DirectoryAppVM vm:menuList) {
                for (DirectoryDTO dto:vm.getSubDirectorys()) {
                    if(dto.getSeq().equals(menuId)){
                        return dto;
                    }
                }
            }
        }

         DirectoryDTO directoryDTO = new DirectoryDTO();
         directoryDTO.setId("EMPT");
        return directoryDTO;
    }

    /**
     * Base row holder stored as each row's tag; menu is the DTO the row was built from and is what
     * every lookup compares against. ButterKnife.bind uses the runtime class, so a subclass's
     * annotated fields are already filled when its constructor body runs.
     */
    public class MenuItemHolder {
        DirectoryDTO menu;
        View view;

        @BindView(R.id.menu_item)
        View itemView;

        public MenuItemHolder(DirectoryDTO menu, View view) {
            this.menu = menu;
            this.view = view;

            ButterKnife.bind(this, view);
        }
    }

    public class MenuItemChildHolder extends MenuItemHolder {
        @BindView(R.id.tvTitle)
        TextView title;

        @BindView(R.id.tvBadge)
        TextView badge;

        /**
         * Hides the base itemView; both are bound to menu_item, and the row click listener is set
         * on this one.
         */
        @BindView(R.id.menu_item)
        RelativeLayout itemView;

        @BindView(R.id.divider)
        View divider;

        /**
         * Its visibility is what setChildVisible changes.
         */
        @BindView(R.id.subMenuRoot)
        RelativeLayout subMenuRoot;

        public MenuItemChildHolder(DirectoryDTO menu, View view) {
            super(menu, view);
        }
    }

    public class MenuItemGroupHolder extends MenuItemHolder {
        @BindView(R.id.rlItemContainer)
        RelativeLayout mRlItemContainer;

        @BindView(R.id.tvTitle)
        TextView title;

        @BindView(R.id.tvBadge)
        TextView badge;

        /**
         * The icon's selected state doubles as the open flag that toggleExpand, setExpand,
         * setGroupOpen and setGroupOpenUrlPath read or write.
         */
        @BindView(R.id.ivToggle)
        ImageView toggle;

        @BindView(R.id.llChildContainer)
        LinearLayout mLlChildContainer;

        @BindView(R.id.divider)
        View divider;

        public MenuItemGroupHolder(DirectoryDTO menu, View view) {
            super(menu, view);
        }
    }


    /**
     * Inflates against mLlMenuContainer only for layout params; the caller adds the row.
     */
    private View createGroupItemView(LayoutInflater inflater, final DirectoryDTO menu) {
        View menuItem = inflater.inflate(R.layout.menu_item_header, mLlMenuContainer, false);

        MenuItemGroupHolder holder = new MenuItemGroupHolder(menu, menuItem);
        holder.title.setText(menu.getName());
        // A hidden header is GONE but its row stays in the container, so index walks still see it.
        holder.mRlItemContainer.setVisibility(menu.isVisible() ? View.VISIBLE : View.GONE);
        holder.toggle.setVisibility(menu.isExpandable() ? View.VISIBLE : View.GONE);
        // Rows start with the toggle selected, so setGroupOpen and setGroupOpenUrlPath, which act
        // only on an unselected toggle, leave a new row alone until toggleExpand closes it.
        holder.toggle.setSelected(true);
        holder.title.setSelected(false);
        menuItem.setTag(holder);

        // An expandable header only expands or collapses; only a non-expandable one notifies the
        // listener. The listener is read at click time, so one registered later still receives the
        // click.
        holder.mRlItemContainer.setOnClickListener(view -> {
            if (menu.isExpandable()) {
                toggleExpand(menu);
            } else if (mListener != null) {
                mListener.onClickNavigationItem(menu);
            }

        });

        return menuItem;
    }

    /**
     * Builds the full child path before comparing: "a" and "b" give "a/b". An empty child path
     * stays empty, so no child row matches and every child title is deselected.
     */
    public void setSelectAutoOpen(String menuPath, String menuChildPath) {
        if (!TextUtils.isEmpty(menuChildPath)) {
            menuChildPath = menuPath + "/" + menuChildPath;
        }

        int count = mLlMenuContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mLlMenuContainer.getChildAt(i);

            MenuItemHolder tag = (MenuItemHolder) child.getTag();

            // Non-group rows are skipped, so they are never marked selected here.
            if (tag.menu.isGroup()) {
                MenuItemGroupHolder groupHolder = (MenuItemGroupHolder) tag;

                if (tag.menu.getUrlPath() != null) {
                    if (tag.menu.isExpandable()) {
                        groupHolder.title.setSelected(tag.menu.getUrlPath().equals(menuPath));

                        int groupCount = groupHolder.mLlChildContainer.getChildCount();

                        for (int j = 0; j < groupCount; j++) {
                            View childMenuView = groupHolder.mLlChildContainer.getChildAt(j);
                            MenuItemChildHolder childMenuHolder = (MenuItemChildHolder) childMenuView.getTag();
                            childMenuHolder.title.setSelected(childMenuHolder.menu.getUrlPath().equals(menuChildPath));
                        }
                    } else {
                        groupHolder.mRlItemContainer.setSelected(tag.menu.getUrlPath().equals(menuPath));
                        // Runs for each non-expandable group row, whether or not it matched;
                        // setGroupOpen itself acts only on an expandable row whose path equals
                        // menuPath.
                        setGroupOpen(menuPath, true);
                    }
                }
            }
        }
    }

    /**
     * Takes the first row whose url path equals menuPath, and only if that row is expandable and
     * its toggle is unselected. It returns that header's title selection. In every other case it
     * returns false, including when the group is already open.
     */
    public boolean setGroupOpen(String menuPath, boolean isGroupOpen) {
        int count = mLlMenuContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mLlMenuContainer.getChildAt(i);
            MenuItemHolder tag = (MenuItemHolder) child.getTag();

            if (tag.menu.getUrlPath() != null && tag.menu.getUrlPath().equals(menuPath)) {
                MenuItemGroupHolder groupMenuHolder = (MenuItemGroupHolder) tag;

                if (groupMenuHolder.menu.isExpandable() && !groupMenuHolder.toggle.isSelected()) {
                    groupMenuHolder.toggle.setSelected(isGroupOpen);
                    groupMenuHolder.mLlChildContainer.setVisibility(isGroupOpen ? View.VISIBLE : View.GONE);

                    return groupMenuHolder.title.isSelected();
                }
            }
        }

        return false;
    }


    public void setSelectAutoOpen(String menuPath) {
        // "a/b" splits into "a" and "b"; only the first segment picks the group, while child rows
        // must carry the full path "a/b".
        String[] menukeys = menuPath.split("/");

        int count = mLlMenuContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mLlMenuContainer.getChildAt(i);

            MenuItemHolder tag = (MenuItemHolder) child.getTag();

            if (tag.menu.isGroup()) {
                MenuItemGroupHolder groupHolder = (MenuItemGroupHolder) tag;

                if (groupHolder.menu.isExpandable()) {
                    groupHolder.title.setSelected(menukeys[0].equals(tag.menu.getUrlPath()));

                    int groupCount = groupHolder.mLlChildContainer.getChildCount();

                    for (int j = 0; j < groupCount; j++) {
                        View childMenuView = groupHolder.mLlChildContainer.getChildAt(j);
                        MenuItemChildHolder childMenuHolder = (MenuItemChildHolder) childMenuView.getTag();
                        childMenuHolder.title.setSelected(childMenuHolder.menu.getUrlPath().equals(menuPath));
                    }
                } else {
                    // A non-expandable header is selected only on a full-path match, unlike the
                    // title check above, which uses the first segment.
                    groupHolder.mRlItemContainer.setSelected(menuPath.equals(tag.menu.getUrlPath()));
                    setGroupOpen(menukeys[0], true);
                }
            }
        }
    }

    // opens the group matching the first segment of the url path
    public boolean setGroupOpenUrlPath(String menuPath, boolean isGroupOpen) {
        String[] menukeys = menuPath.split("/");

        int count = mLlMenuContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mLlMenuContainer.getChildAt(i);
            MenuItemHolder tag = (MenuItemHolder) child.getTag();

            if (menukeys[0].equals(tag.menu.getUrlPath())) {
                MenuItemGroupHolder groupMenuHolder = (MenuItemGroupHolder) tag;

                if (groupMenuHolder.menu.isExpandable() && !groupMenuHolder.toggle.isSelected()) {
                    groupMenuHolder.toggle.setSelected(isGroupOpen);
                    groupMenuHolder.mLlChildContainer.setVisibility(isGroupOpen ? View.VISIBLE : View.GONE);

                    return groupMenuHolder.title.isSelected();
                }
            }
        }

        return false;
    }

    /**
     * Inflates against the child container only for layout params; the caller adds the row.
     */
    private View createChildItemView(LayoutInflater inflater, final DirectoryDTO menu, ViewGroup mLlChildContainer, boolean visibleDivider) {
        View menuItem = inflater.inflate(R.layout.menu_item_subitem, mLlChildContainer, false);

        MenuItemChildHolder holder = new MenuItemChildHolder(menu, menuItem);
        holder.title.setText(menu.getName());
        holder.divider.setVisibility(visibleDivider ? View.VISIBLE : View.GONE);
        menuItem.setTag(holder);

        holder.title.setSelected(false);
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClickNavigationItem(menu);
            }
        });

        return menuItem;
    }


    /**
     * Rereads the language pack and login state each time, so it can be called again after a login
     * or logout to refresh the header.
     */
    public void updateData() {
        LangPackage lp = DBHelper.instance(mContext).getLangPackage();

        mTvMyDenple.setText(lp.getText_mydenple());
        mTvAlarm.setText(lp.getText_notiNew());
        mTvNotice.setText(lp.getText_notice());
        // INVISIBLE rather than GONE keeps the alarm area's space in the layout; it is hidden on
        // every call, whether or not the user is logged in.
        mLlAlarm.setVisibility(View.INVISIBLE);

        if (AccountMgr.instance(mContext).isLoggedIn()) {
            mTvUserId.setText(AccountMgr.instance(mContext).getMemberName());
            mTvLogin.setText(lp.getText_logout());
            mIbSetting.setVisibility(View.VISIBLE);

            String profileUrl = AccountMgr.instance(mContext).getMemberUserPhoto();

            // Covers both null and empty photo urls, falling back to the default account icon.
            if (TextUtils.isEmpty(profileUrl)) {
                mIvLogo.setImageResource(R.drawable.ic_account_circle_black_24px);
            } else {
                mIvLogo.setImageURI(profileUrl);
            }
        } else {
            mTvUserId.setText(lp.getAlert_login_plz());
            mTvLogin.setText(lp.getText_login());

            mIvLogo.setImageResource(R.drawable.ic_account_circle_black_24px);
            mIbSetting.setVisibility(View.INVISIBLE);
        }

        // Runs last, so the badge reflects the same login state that set the texts above.
        alarmBadgeCount();

    }

    @Deprecated
    public void setSelected(DirectoryDTO menu) {
        setSelectAutoOpen(menu.getPid(), menu.getId());
    }

    // marks the menu item whose id matches menucode as selected
    public void setSelected(String menucode) {
        // Only child titles of expandable groups and headers of non-expandable groups change; no
        // group is opened or closed.
        int count = mLlMenuContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mLlMenuContainer.getChildAt(i);

            MenuItemHolder tag = (MenuItemHolder) child.getTag();

            if (tag.menu.isGroup()) {
                MenuItemGroupHolder groupHolder = (MenuItemGroupHolder) tag;

                if (tag.menu.isExpandable()) {
                    int groupCount = groupHolder.mLlChildContainer.getChildCount();

                    for (int j = 0; j < groupCount; j++) {
                        View childMenuView = groupHolder.mLlChildContainer.getChildAt(j);
                        MenuItemChildHolder childMenuHolder = (MenuItemChildHolder) childMenuView.getTag();
                        childMenuHolder.title.setSelected(childMenuHolder.menu.getId().equals(menucode));
                    }
                } else {
                    groupHolder.mRlItemContainer.setSelected(tag.menu.getId().equals(menucode));
                }
            }
        }
    }

    public DirectoryDTO getSelectedMenu() {
        // Falls back to the first entry's directory when nothing is selected, so an empty list
        // makes get(0) throw.
        DirectoryDTO selected = menuList.get(0).getDirectory();

        int count = mLlMenuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mLlMenuContainer.getChildAt(i);
            MenuItemHolder tag = (MenuItemHolder) child.getTag();

            if (tag.menu.isGroup()) {
                MenuItemGroupHolder groupHolder = (MenuItemGroupHolder) tag;

                if (tag.menu.isExpandable()) {
                    int groupCount = groupHolder.mLlChildContainer.getChildCount();

                    for (int j = 0; j < groupCount; j++) {
                        View childMenuView = groupHolder.mLlChildContainer.getChildAt(j);
                        MenuItemChildHolder childMenuHolder = (MenuItemChildHolder) childMenuView.getTag();

                        if (childMenuHolder.title.isSelected()) {
                            selected = childMenuHolder.menu;
                            // This break leaves only the inner loop, so a selected item found in a
                            // later group replaces one found earlier.
                            break;
                        }
                    }
                } else {
                    if (groupHolder.mRlItemContainer.isSelected()) {
                        selected = groupHolder.menu;
                        // A selected non-expandable header ends the whole search.
                        break;
                    }
                }
            }
        }

        return selected;
    }


    // 하나의 메뉴에 대해서만 카운트를 적용할 수 있다.
    public void setBadge(DirectoryDTO menu, String count) {
        int menuCount = mLlMenuContainer.getChildCount();

        for (int i = 0; i < menuCount; i++) {
            View child = mLlMenuContainer.getChildAt(i);
            MenuItemGroupHolder tag = (MenuItemGroupHolder) child.getTag();

            if (tag.menu.equals(menu)) {
                if (TextUtils.isEmpty(count)) {
                    tag.badge.setVisibility(View.GONE);
                } else {
                    tag.badge.setVisibility(View.VISIBLE);
                    tag.badge.setText(count);
                }

                return;
            }

            if (tag.menu.isGroup() && tag.menu.isExpandable()) {
                int childCount = tag.mLlChildContainer.getChildCount();

                for (int j = 0; j < childCount; j++) {
                    View childMenuView = tag.mLlChildContainer.getChildAt(j);
                    MenuItemChildHolder holder = (MenuItemChildHolder) childMenuView.getTag();

                    if (holder.menu.equals(menu)) {
                        if (TextUtils.isEmpty(count)) {
                            holder.badge.setVisibility(View.GONE);
                        } else {
                            holder.badge.setVisibility(View.VISIBLE);
                            holder.badge.setText(count);
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * tree management
     */
    // 외부에서 해당 하위 메뉴를 숨기거나 보이게 한다.
    public void setChildVisible(DirectoryDTO menu, int visible) {
        // visible takes a View visibility constant. It is applied to every matching child row in
        // all expandable groups, with no early exit.
        int menuCount = mLlMenuContainer.getChildCount();

        for (int i = 0; i < menuCount; i++) {
            View child = mLlMenuContainer.getChildAt(i);
            MenuItemGroupHolder tag = (MenuItemGroupHolder) child.getTag();

            if (tag.menu.isGroup() && tag.menu.isExpandable()) {
                int groupCount = tag.mLlChildContainer.getChildCount();

                for (int j = 0; j < groupCount; j++) {
                    View menuItemView = tag.mLlChildContainer.getChildAt(j);
                    MenuItemChildHolder holder = (MenuItemChildHolder) menuItemView.getTag();

                    if (holder.menu.equals(menu)) {
                        holder.subMenuRoot.setVisibility(visible);
                    }
                }
            }
        }
    }

    // 외부에서 해당 그룹을 숨기거나 보이게 한다.
    public void setGroupVisible(DirectoryDTO menu, int visible) {
        // tag.itemView here is the base menu_item view, because the group holder declares no
        // itemView of its own.
        int menuCount = mLlMenuContainer.getChildCount();

        for (int i = 0; i < menuCount; i++) {
            View child = mLlMenuContainer.getChildAt(i);
            MenuItemGroupHolder tag = (MenuItemGroupHolder) child.getTag();

            if (tag.menu.isGroup() && tag.menu.equals(menu)) {
                tag.itemView.setVisibility(visible);
            }
        }
    }

    public void setExpendMode(boolean isExpend) {
        isExpendMode = isExpend;
    }

    /**
     * 해당 메뉴의 확장 및 축소를 토글한다.
     *
     * @param menu
     */
    private void toggleExpand(DirectoryDTO menu) {
        int count = mLlMenuContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View menuItem = mLlMenuContainer.getChildAt(i);

            MenuItemHolder tag = (MenuItemHolder) menuItem.getTag();

            if (tag.menu.equals(menu)) {
                if (menu.isExpandable()) {
                    MenuItemGroupHolder holder = (MenuItemGroupHolder) tag;
                    boolean isSelected = !holder.toggle.isSelected();

                    holder.toggle.setSelected(isSelected);
                    holder.mLlChildContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }

    /**
     * 상태를 override 한다.
     *
     * @param module
     * @param isSelected
     */
    private void setExpand(DirectoryAppVM module, boolean isSelected) {
        int moduleCount = mLlMenuContainer.getChildCount();

        for (int i = 0; i < moduleCount; i++) {
            View menuItem = mLlMenuContainer.getChildAt(i);

            MenuItemHolder tag = (MenuItemHolder) menuItem.getTag();

            if (tag.menu.equals(module.getDirectory())) {
                if (module.getDirectory().isExpandable()) {
                    MenuItemGroupHolder container = (MenuItemGroupHolder) tag;
                    container.toggle.setSelected(isSelected);
                    container.mLlChildContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }

    @OnClick(R.id.llLogin)
    public void onClickLogin(View v) {
        if (mListener != null) {
            if (AccountMgr.instance(mContext).isLoggedIn()) {
                onClickLogout(v);
            } else {
                mListener.onClickLogin();
            }
        }
    }

    @OnClick(R.id.llProfile)
    public void onClickProfile(View v) {
        if (mListener != null && !AccountMgr.instance(mContext).isLoggedIn()) {
            mListener.onClickLogin();
        }
    }

    /**
     * Has no click binding here; onClickLogin reaches it.
     */
    public void onClickLogout(View v) {
        if (mListener != null) {
            mListener.onClickLogout(v);
        }
    }

    @OnClick(R.id.llAlarm)
    public void onClickAccountAlarm(View v) {
        if (mListener != null) {
            if (AccountMgr.instance(mContext).isLoggedIn()) {
                mListener.onClickAccountAlarm();
            } else {
                mListener.onClickLogin();
            }
        }
    }

    @OnClick(R.id.ibSetting)
    public void onClickAccountSetting(View v) {
        if (mListener != null) {
            mListener.onClickAccountSetting();
        }
    }

    @OnClick(R.id.ibClose)
    public void onClickClose() {
        if (mListener != null) {
            mListener.onClickClose();
        }
    }

    @OnClick(R.id.llMyDenple)
    public void onClickMyDenple() {
        if (mListener != null) {
            mListener.onClickMyDenple();
        }
    }

    @OnClick(R.id.llNotice)
    public void onClickNotice() {
        if (mListener != null) {
            mListener.onClickNotice();
        }
    }
}
