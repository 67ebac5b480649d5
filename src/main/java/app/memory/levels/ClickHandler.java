package app.memory.levels;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.o_2;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import app.cardlist.CardAdapter;
import app.game.levels2.MemoryLevelController;
import app.game.levels2.MemoryRoundCallbacks;
import app.game.levels2.WordMemoryLevel;
import p.l1_2;
import Z3.v_2;
import Z3.n_2;
import androidx.activity.m_2;
import i.g_2;
import n.b_2;

/**
 * One listener class for many targets. The mode decides how target is cast, so a target that
 * doesn't match its mode throws ClassCastException on click.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((WordMemoryLevel) target).onActionClick();
                return;
            case 1:
                ((MemoryRoundCallbacks) target).onActionClick();
                break;
            case 2:
                CardAdapter cardAdapter = (CardAdapter) target;
                // Clicks are ignored while the adapter's clickable flag is false.
                if (cardAdapter.clickable) {
                    RecyclerView recyclerView = (RecyclerView) cardAdapter.recyclerView;
                    int adapterPosition = RecyclerView.M(view);
                    // Negative positions are dropped before dataList is indexed.
                    if (adapterPosition < 0) {
                        return;
                    }
                    ((MemoryRoundCallbacks) cardAdapter.callbacks).onItemClick((String) cardAdapter.dataList.get(adapterPosition));
                    return;
                }
                return;
            case 3:
                ((MemoryLevelController) target).onActionClick();
                break;
            case 4:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                v_2 menuPresenter = (v_2) target;
                n_2 menuAdapter = menuPresenter.e;
                // Starts true and is cleared unless the item is non-null, checkable and q returned
                // true.
                boolean shouldUpdate = true;
                if (menuAdapter != null) {
                    // f is set before the q call and reset afterwards whatever q returns. Keep the
                    // two steps paired.
                    menuAdapter.f = true;
                }
                m_2 itemData = navigationMenuItemView.getItemData();
                boolean performed = menuPresenter.c.q(itemData, menuPresenter, 0);
                // Only a non-null, checkable item whose q call succeeded is passed to m and leads
                // to c(false).
                if (itemData == null || !itemData.isCheckable() || !performed) {
                    shouldUpdate = false;
                } else {
                    menuPresenter.e.m(itemData);
                }
                n_2 menuAdapterAfter = menuPresenter.e;
                if (menuAdapterAfter != null) {
                    menuAdapterAfter.f = false;
                }
                if (shouldUpdate) {
                    menuPresenter.c(false);
                    break;
                }
                break;
            case 5:
                m_2 itemData2 = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView navigationBarMenuView = (NavigationBarMenuView) target;
                // The item is checked only when q returns false.
                if (!navigationBarMenuView.a0.q(itemData2, navigationBarMenuView.W, 0)) {
                    itemData2.setChecked(true);
                    break;
                }
                break;
            case 6:
                o_2 datePickerView = (o_2) target;
                int selector = datePickerView.f;
                // A selector of 2 leads to m2(1) and 1 leads to m2(2). Any other value does
                // nothing.
                if (selector == 2) {
                    datePickerView.m2(1);
                } else if (selector == 1) {
                    datePickerView.m2(2);
                }
                break;
            case 7:
                g_2 dialogController = (g_2) target;
                Button button = dialogController.i;
                dialogController.z.obtainMessage(1, dialogController.b).sendToTarget();
                break;
            case 8:
                b_2 closeHandler = (b_2) target;
                closeHandler.a();
                break;
            // Any mode outside 0 to 8 treats target as a Toolbar. Collapsing happens only when an
            // expanded item exists.
            default:
                Toolbar toolbar = (Toolbar) target;
                l1_2 expandedPresenter = toolbar.i0;
                m_2 menuItem = expandedPresenter == null ? null : expandedPresenter.b;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    break;
                }
                break;
        }
    }
}
