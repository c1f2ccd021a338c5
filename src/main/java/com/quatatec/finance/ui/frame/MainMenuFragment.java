/*
 * Builds a row of menu entries from a list of module descriptions and reports taps to one
 * listener. setModules turns each bean into a MenuItem: type 0 creates the registered page
 * fragment by reflection to read its title and icon, and type 2 resolves them through FileScheme.
 * Any other type is skipped, and so is a type 0 bean whose fragment cannot be created. Each view
 * and its MenuItem point at each other through the view tag and the item's view field. Only type 0
 * entries show a selected state. onCreateView must run before setModules, since entries are added
 * to menuGroup.
 */
package com.quatatec.finance.ui.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.bean.ModulePageBean;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ConstructorUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends Fragment {

	private final String TAG = MainMenuFragment.class.getSimpleName();

	private ViewGroup menuGroup;

	/**
	 * Stays null until setModules is given a non-null list, so lookups by module id find nothing
	 * before that.
	 */
	private List<MenuItem> menuItems;

	public static interface OnMenuItemClickListener {

		public void onMenuItemClick(View v, int moduleId);
	}

	OnMenuItemClickListener menuClickListener;

	/**
	 * Reports the tap first, then marks this entry selected.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MenuItem item = (MenuItem) v.getTag();
			if (menuClickListener != null) {
				menuClickListener.onMenuItemClick(v, item.moduleId);
			}
			selectView(item.view);
		}
	};

	/**
	 * Button entries only report the tap and leave the selection as it is.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MenuItem item = (MenuItem) v.getTag();
			// 通知监听点击事件
			if (menuClickListener != null) {
				menuClickListener.onMenuItemClick(v, item.moduleId);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.trace(TAG, "onCreateView");

		View root = inflater.inflate(R.layout.xn_menu_fragment, null);
		menuGroup = (ViewGroup) root.findViewById(R.id.menu_group);
		return root;
	}

	/**
	 * Views are added without clearing menuGroup, so a second call appends to what is already
	 * there, while menuItems keeps only the latest list.
	 */
	public void setModules(List<ModulePageBean> menus) {
		Logger.trace(TAG, "loadModuleMenus");
		if (menus != null) {

			List<MenuItem> items = new ArrayList<>();
			for (ModulePageBean pagebm : menus) {
				MenuItem item = new MenuItem();
				item.moduleType = pagebm.moduleType;
				item.moduleId = pagebm.moduleId;
				ModulePageBean.ModuleDescription desc = pagebm.description;
				if (desc != null) {
					item.showInfo = desc.isShowInfo;
					item.tipInfo = desc.tipInfo;
				}
				if (item.moduleType == 0) {

					try {
						// PageRegistry gives the class name for the module id, and the fragment is
						// built with no arguments only to read its title and icon. Any failure
						// skips the bean through the continue below.
						XNBaseFragment fragment = (XNBaseFragment) ConstructorUtils
								.newInstance(Class.forName(PageRegistry
										.getPageClassName(pagebm.moduleId)),
										(Object[]) null);
						item.title = fragment.getPageController().getTitle();
						item.iconRes = fragment.getPageController().getIconRes();
					} catch (Exception e) {
						e.printStackTrace();
						continue;

					}
				} else if (item.moduleType == 2) {
					// FileScheme may return an Integer, which is treated as a string resource id,
					// or a String, which is used as the title itself. Any other result leaves the
					// title unset.
					Object titleName = FileScheme.getSchemeRes(getActivity(),
							desc.titleName);
					if (titleName != null) {
						if (titleName instanceof Integer) {
							item.title = getString(Integer.parseInt(titleName
									.toString()));
						} else if (titleName instanceof String) {
							item.title = titleName.toString();
						}
					}

					Object iconName = FileScheme.getSchemeRes(getActivity(),
							desc.iconResName);
					// The icon is taken only when it resolves to an Integer resource id; otherwise
					// iconRes keeps its default.
					if (iconName != null && (iconName instanceof Integer)) {
						item.iconRes = Integer.parseInt(iconName.toString());

					}
				} else {
					continue;
				}
				items.add(item);
			}

			for (MenuItem item : items) {
				View view = createMenuView(item);
				if (view != null) {
					// 将view直接添加为GroupView
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Every entry gets weight 1, so the entries share menuGroup equally.
					p.weight = 1;
					menuGroup.addView(view, p);
				}
			}
			this.menuItems = items;
		}
	}

	private View createMenuView(MenuItem m) {
		View v;
		if (m.moduleType == 0) {
			// The check box is disabled and not clickable, so the surrounding view receives the
			// tap and the check box only displays the icon and title.
			v = getLayoutInflater(null).inflate(R.layout.xn_menu_item, null);
			CheckBox item = (CheckBox) v.findViewById(R.id.menu_item);
			item.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(m.iconRes), null, null);
			item.setText(m.title);
			item.setEnabled(false);
			item.setClickable(false);
			v.setClickable(true);
			v.setOnClickListener(itemClickListener);
		} else if (m.moduleType == 2) {
			v = getLayoutInflater(null)
					.inflate(R.layout.xn_menu_btn_item, null);
			// For button entries the icon resource becomes the button background, and the listener
			// sits on the button itself rather than on the outer view.
			Button item = (Button) v.findViewById(R.id.menu_item);
			item.setBackgroundResource(m.iconRes);
			item.setOnClickListener(buttonClickListener);
		} else {
			return null;
		}
		// The tag lets the click listeners get from the tapped view back to its MenuItem.
		m.view = v;
		v.setTag(m);
		return v;
	}

	public void selectItem(int moduleId) {
		MenuItem item = findItemByModuleId(moduleId);
		if (item != null) {
			selectView(item.view);
		}
	}

	/**
	 * Does nothing when the view is already selected. Otherwise every child of menuGroup is
	 * cleared before the view is selected, so at most one entry shows as selected.
	 */
	private void selectView(View itemView) {
		if (!itemView.isSelected()) {
			for (int i = 0; i < menuGroup.getChildCount(); i++) {
				View child = menuGroup.getChildAt(i);
				child.setSelected(false);
			}
			itemView.setSelected(true);
		}
	}

	/**
	 * Returns the first item with that module id, or null when none matches or setModules has not
	 * yet been given a list.
	 */
	private MenuItem findItemByModuleId(int moduleId) {
		if (menuItems != null) {
			for (MenuItem mi : menuItems) {
				if (mi.moduleId == moduleId) {
					return mi;
				}
			}
		}
		return null;
	}

	/**
	 * Drops the pressed state a touch left on the menu entries.
	 */
	public void closeMenu() {
		// The null check covers calls made before onCreateView has found menuGroup.
		if (menuGroup != null) {
			for (int i = 0; i < menuGroup.getChildCount(); i++) {
				menuGroup.getChildAt(i).setPressed(false);
			}
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuClickListener = listener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * An unknown id does nothing; otherwise the item's view must contain msg_dot_flag.
	 */
	public void setMessageDotVisible(int menuItemId, boolean visible) {
		MenuItem item = findItemByModuleId(menuItemId);
		if (item != null) {
			item.view.findViewById(R.id.msg_dot_flag).setVisibility(
					visible ? View.VISIBLE : View.GONE);
		}
	}

}
