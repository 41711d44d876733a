/*
 * Tests PageLoader's page counter through a subclass that records the page number at each doLoad.
 * The sequence covers several cases: a second load refused while busy, loadMore advancing the
 * page, rollback repeating a failed page, and refresh returning to page 1 with the loading state
 * cleared.
 */
package com.evvitix.nianfo.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PageLoaderTest {

    /**
     * cancel is empty because nothing real is loaded; only the page sequence matters.
     */
    static class Pages extends PageLoader {
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected void doLoad() {
            asked.add(getPage());
        }

        @Override
        public void cancel() {
        }
    }

    @Test
    public void pagesAdvanceRollBackAndRefresh() {
        Pages loader = new Pages();
        loader.load();
        loader.load(); // still loading: refused
        assertEquals(List.of(1), loader.asked);

        // Clearing the loading state is what allows the following loadMore.
        loader.setLoadMore(false); // the first page arrived
        loader.loadMore();
        assertEquals(List.of(1, 2), loader.asked);
        // rollback steps the counter back, so the next loadMore asks for page 2 again rather than
        // page 3.
        loader.rollback(); // page 2 failed
        loader.loadMore();
        assertEquals(List.of(1, 2, 2), loader.asked);

        loader.setLoadMore(true);
        // refresh resets the page to 1 and clears isLoadMore even though it was just set to true.
        loader.refresh();
        assertEquals(1, loader.getPage());
        assertFalse(loader.isLoadMore());
        assertTrue(loader.isLastPage(3)); // a short page is the last one
        assertFalse(loader.isLastPage(10));
    }
}
