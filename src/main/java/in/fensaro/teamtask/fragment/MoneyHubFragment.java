/*
 * Shows the money section as a two-column grid of six tiles and opens the matching screen when one
 * is tapped. onViewCreated builds the tile list and hands it to a SpaceTileAdapter that reports
 * taps back through onTileClick. A tap swaps the frame container for ExpensesFragment,
 * DocumentsFragment or a PsModuleFragment for that module, and pushes a back stack entry. onResume
 * sets the activity title and breadcrumb again on every return.
 */
package in.fensaro.teamtask.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.SpaceTileAdapter;
import in.fensaro.teamtask.myspace.SpaceModule;
import in.fensaro.teamtask.myspace.SpaceTile;
import in.fensaro.teamtask.util.BreadcrumbHelper;

import java.util.Arrays;
import java.util.List;

public class MoneyHubFragment extends Fragment implements SpaceTileAdapter.Listener {

    public static MoneyHubFragment newInstance() {
        return new MoneyHubFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_money_hub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_money);
        }
        RecyclerView rv = view.findViewById(R.id.rvMoneyTiles);
        // Two columns, so the six money tiles form three rows.
        rv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        SpaceTileAdapter adapter = new SpaceTileAdapter(this);
        rv.setAdapter(adapter);
        adapter.setItems(moneyTiles());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning here with Back restores this screen's title and
        // breadcrumb.
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_money);
        }
        in.fensaro.teamtask.util.BreadcrumbHelper.showMoneyHub(this);
    }

    /**
     * Each tile takes an icon, a short label, a hint string and the module it opens, in the order
     * they appear in the grid.
     */
    private List<SpaceTile> moneyTiles() {
        return Arrays.asList(
                SpaceTile.of("💸", R.string.myspace_expenses_short, R.string.ps_tile_hint_expenses, SpaceModule.EXPENSES),
                SpaceTile.of("💵", R.string.myspace_income_short, R.string.ps_tile_hint_income, SpaceModule.INCOME),
                SpaceTile.of("📈", R.string.myspace_investments_short, R.string.ps_tile_hint_investments, SpaceModule.INVESTMENTS),
                SpaceTile.of("🧾", R.string.myspace_sales_short, R.string.ps_tile_hint_sales, SpaceModule.SALES),
                SpaceTile.of("🤝", R.string.myspace_loans_short, R.string.ps_tile_hint_loans, SpaceModule.LOANS_DUES),
                SpaceTile.of("🏠", R.string.myspace_assets_short, R.string.ps_tile_hint_assets, SpaceModule.ASSETS));
    }

    @Override
    public void onTileClick(SpaceTile tile) {
        // Taps are ignored when the fragment is detached from its activity or the tile has no
        // module.
        if (getActivity() == null || tile.module == null) {
            return;
        }
        Fragment next;
        if (tile.module == SpaceModule.EXPENSES) {
            next = ExpensesFragment.newInstance();
        } else if (tile.module == SpaceModule.DOCUMENTS) {
            next = DocumentsFragment.newInstance();
        } else {
            next = PsModuleFragment.newInstance(tile.module);
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, next);
        // The entry is named "money_" plus the module's context key, so each module opened from
        // here has its own name on the back stack.
        ft.addToBackStack("money_" + tile.module.getContextKey());
        ft.commit();
    }
}
