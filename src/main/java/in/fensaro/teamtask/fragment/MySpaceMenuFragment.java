/*
 * Top-level My Space menu: a two-column grid of ten tiles, one that opens the money hub and nine
 * that open single modules. onViewCreated sets the title and breadcrumb, then fills a
 * SpaceTileAdapter that reports taps to onTileClick, and onResume sets the title and breadcrumb
 * again on every return. A tap replaces the frame container with MoneyHubFragment, one of four
 * dedicated fragments (expenses, documents, passwords, whereabouts), or a PsModuleFragment for the
 * tapped module, and adds the change to the back stack so Back returns to this menu.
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

public class MySpaceMenuFragment extends Fragment implements SpaceTileAdapter.Listener {

    public static MySpaceMenuFragment newInstance() {
        return new MySpaceMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myspace_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_menu_title);
        }
        in.fensaro.teamtask.util.BreadcrumbHelper.showMySpaceMenu(this);
        RecyclerView rv = view.findViewById(R.id.rvMySpaceTiles);
        // Two columns, so the ten tiles form five rows.
        rv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        SpaceTileAdapter adapter = new SpaceTileAdapter(this);
        rv.setAdapter(adapter);
        adapter.setItems(mainTiles());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, so Back from a module screen restores this menu's title and
        // breadcrumb.
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_menu_title);
        }
        in.fensaro.teamtask.util.BreadcrumbHelper.showMySpaceMenu(this);
    }

    private List<SpaceTile> mainTiles() {
        // The money hub tile comes first and is built by its own factory, not by of, because it
        // opens a sub-menu rather than a module.
        return Arrays.asList(
                SpaceTile.moneyHub(),
                SpaceTile.of("📝", R.string.myspace_notes_short, R.string.ps_tile_hint_notes, SpaceModule.NOTES),
                SpaceTile.of("✅", R.string.myspace_checklists_short, R.string.ps_tile_hint_checklists, SpaceModule.CHECKLISTS),
                SpaceTile.of("⏰", R.string.myspace_reminders_short, R.string.ps_tile_hint_reminders, SpaceModule.REMINDERS),
                SpaceTile.of("📅", R.string.myspace_calendar_short, R.string.ps_tile_hint_calendar, SpaceModule.CALENDAR),
                SpaceTile.of("📁", R.string.myspace_documents_short, R.string.ps_tile_hint_documents, SpaceModule.DOCUMENTS),
                SpaceTile.of("🔐", R.string.myspace_passwords_short, R.string.ps_tile_hint_passwords, SpaceModule.PASSWORDS),
                SpaceTile.of("📍", R.string.myspace_whereabouts_short, R.string.ps_tile_hint_whereabouts, SpaceModule.WHEREABOUTS),
                SpaceTile.of("👥", R.string.myspace_shared_with_me_short, R.string.ps_tile_hint_shared_with, SpaceModule.SHARED_WITH_ME),
                SpaceTile.of("📤", R.string.myspace_shared_by_me_short, R.string.ps_tile_hint_shared_by, SpaceModule.SHARED_BY_ME));
    }

    @Override
    public void onTileClick(SpaceTile tile) {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // opensMoneyHub is checked before module, so the hub tile needs no module. Its back stack
        // entry has the fixed name "money_hub".
        if (tile.opensMoneyHub) {
            ft.replace(R.id.frame, MoneyHubFragment.newInstance());
            ft.addToBackStack("money_hub");
            ft.commit();
            return;
        }
        // A tile with no module and no hub flag does nothing.
        if (tile.module == null) {
            return;
        }
        Fragment next;
        // Four modules have dedicated screens; every other module falls through to the generic
        // PsModuleFragment.
        if (tile.module == SpaceModule.EXPENSES) {
            next = ExpensesFragment.newInstance();
        } else if (tile.module == SpaceModule.DOCUMENTS) {
            next = DocumentsFragment.newInstance();
        } else if (tile.module == SpaceModule.PASSWORDS) {
            next = PasswordsFragment.newInstance();
        } else if (tile.module == SpaceModule.WHEREABOUTS) {
            next = WhereaboutsFragment.newInstance();
        } else {
            next = PsModuleFragment.newInstance(tile.module);
        }
        ft.replace(R.id.frame, next);
        // Back stack names use the "myspace_" prefix here and "money_" in the money hub, so the
        // same module gets a different entry name depending on which menu opened it.
        ft.addToBackStack("myspace_" + tile.module.getContextKey());
        ft.commit();
    }
}
