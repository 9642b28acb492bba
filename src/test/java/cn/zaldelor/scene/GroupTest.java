/*
 * Checks that Group.clearChildren reaches every child. Each of three anonymous child groups
 * records itself in onRemoved, so afterwards all three must be recorded and the parent's child
 * list must be empty.
 */
package cn.zaldelor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

	@Test
	public void clearChildrenRemovesEveryChildWhileWalkingTheList() {
		final List<Node> removed = new ArrayList<Node>();
		Group root = new Group(){};
		for(int i = 0; i < 3; i++){
			root.addChild(new Group(){
				@Override
				public void onRemoved(){
					removed.add(this);
				}
			});
		}

		root.clearChildren();

		assertEquals(3, removed.size());
		assertTrue(root.getChildren().isEmpty());
	}
}
