/*
 * A JList that shows a java.util.List after sorting it.
 */
package dalnolio.components;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JList;

/**
 * A list that shows the items of a java.util.List, sorted.
 */
public class SfwList extends JList
{
	/**
	 * Sorts the list in place, so that its indexes match the rows, and shows its items.
	 */
	@SuppressWarnings("unchecked")
	public void bind(List list, Comparator comparator)
	{
		// Sorting changes the caller's list, so the list must be modifiable. A null comparator
		// sorts by natural order.
		Collections.sort(list, comparator);
		// toArray takes a snapshot, so later changes to the list show only after bind runs again.
		setListData(list.toArray());
	}
}
