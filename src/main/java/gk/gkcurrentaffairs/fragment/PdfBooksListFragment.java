/*
 * Builds its BooksFragment child at most once per view. onViewCreated counts a child already in
 * fl_pdf_books, such as one the child fragment manager restored, as loaded. onRefreshFragment adds
 * a child only when none exists and both view and arguments are present. With "is_load" true the
 * child is added at once; otherwise it waits for a later onRefreshFragment call.
 */
package gk.gkcurrentaffairs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.books.BooksFragment;
import gk.gkcurrentaffairs.bean.CategoryProperty;

/**
 * One tab of PdfBooksActivity: the books of the tab's "cat_id", shown by a BooksFragment. The
 * property arrives under "property" or "cat_property".
 */
public class PdfBooksListFragment extends BaseFragmentGK {

    /**
     * Guards against adding a second BooksFragment over the first.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_books_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager has already restored the child. Seeing it
        // here stops onRefreshFragment from replacing it with a fresh one.
        isLoaded = getChildFragmentManager().findFragmentById(R.id.fl_pdf_books) != null;
        if (getArguments() != null && getArguments().getBoolean("is_load", false)) {
            onRefreshFragment();
        }
    }

    /** Only the visible tab's books take the options menu: its BooksFragment follows this tab. */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getChildFragmentManager throws IllegalStateException on an unattached fragment, and
        // setMenuVisibility can arrive before attach. Before attach, this call therefore does
        // nothing.
        Fragment books = isAdded() ? getChildFragmentManager().findFragmentById(R.id.fl_pdf_books) : null;
        if (books != null) {
            books.setMenuVisibility(menuVisible);
        }
    }

    private CategoryProperty getProperty(Bundle args) {
        // "property" takes precedence; "cat_property" is read only when that key is absent.
        CategoryProperty property = (CategoryProperty) args.getSerializable("property");
        if (property == null) {
            property = (CategoryProperty) args.getSerializable("cat_property");
        }
        // Cloning keeps the setCatId below from changing the object held in the arguments. With
        // neither key present, a blank property carries only the cat id.
        property = property == null ? new CategoryProperty() : property.getClone();
        // getInt gives 0 when "cat_id" is missing.
        property.setCatId(args.getInt("cat_id"));
        return property;
    }

    @Override
    public void onRefreshFragment() {
        // An early return here leaves isLoaded false, so a later call, once the view and arguments
        // exist, can still load.
        if (isLoaded || getView() == null || getArguments() == null) {
            return;
        }
        // Set before the commit, so a second call made before the transaction runs returns early
        // instead of adding another child.
        isLoaded = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", getProperty(getArguments()));
        bundle.putBoolean("back_button", false);
        bundle.putBoolean("IS_CONTENT_ARTICLE", false);
        bundle.putBoolean("isShowRecentDownloaded", false);
        BooksFragment fragment = new BooksFragment();
        fragment.setArguments(bundle);
        // The child starts with this tab's current menu visibility, so a tab that is not shown
        // does not add its menu.
        fragment.setMenuVisibility(isMenuVisible());
        // commit runs the transaction asynchronously, so the child is not in fl_pdf_books right
        // after this line.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_pdf_books, fragment).commit();
    }
}
