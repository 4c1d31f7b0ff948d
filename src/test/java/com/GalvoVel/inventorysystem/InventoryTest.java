/*
 * Tests slot matching, slot groups and the inventory system on plain objects, without a running
 * game. The fixture puts an item into the second of two slots, and that item's type string is
 * built at runtime, so it is equal to the literal "ball" but is a different String object. The
 * tests therefore show that matching, finding and lookups compare strings by equality. JUnit makes
 * a new instance for each test, so the fixture is rebuilt each time.
 */
package com.GalvoVel.inventorysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class InventoryTest
{
	private static InvItem item(String type)
	{
		InvItem item = new InvItem();
		item.type = type;
		return item;
	}

	/** A group with an empty slot and a slot holding a "ball" whose type string was built at runtime. */
	private final SlotGroup _group = new SlotGroup();
	private final Slot _empty = new Slot();
	private final Slot _taken = new Slot();
	/**
	 * The StringBuilder result is a new, non-interned String, so an identity comparison with
	 * "ball" would fail where equals succeeds.
	 */
	private final InvItem _held = item(new StringBuilder("ba").append("ll").toString());
	private final InvItem _ball = item("ball");

	public InventoryTest()
	{
		_group.AddSlot(_empty);
		_group.AddSlot(_taken);
		_taken.SetItem(_held);
	}

	@Test
	public void matchFlagsTellFreeAndSameSlotsApart()
	{
		// LegitSub rejects the taken slot, LegitSubSame accepts the empty slot, and Same accepts
		// the taken slot because its item's type equals the ball's.
		assertFalse(InventoryHelper.IsMatch(_ball, _taken, InventoryHelper.LegitSub));
		assertTrue(InventoryHelper.IsMatch(_ball, _empty, InventoryHelper.LegitSubSame));
		assertTrue(InventoryHelper.IsMatch(_ball, _taken, InventoryHelper.Same));

		List<Slot> matches = new ArrayList<Slot>();
		// SubSlots accepts both slots, in the order they were added; Same accepts only the taken
		// slot.
		_group.GetListOfSlotsThatMatches(_ball, matches, InventoryHelper.SubSlots);
		assertEquals(List.of(_empty, _taken), matches);
		matches.clear();
		_group.GetListOfSlotsThatMatches(_ball, matches, InventoryHelper.Same);
		assertEquals(List.of(_taken), matches);
	}

	@Test
	public void groupCountsFindsAndTakesPlainItems()
	{
		// The extra slot is empty, so the count stays 1, and AddItem places "cap" in the first
		// free slot, which is _empty.
		_group.AddSlot(new Slot());
		assertEquals(1, _group.GetNumItems());
		assertEquals(List.of(_held), _group.Find("ball"));
		assertSame(_empty, _group.AddItem(item("cap")));
	}

	@Test
	public void systemGivesEachGroupItsOwnIdAndFindsByEqualStrings()
	{
		InventorySystem system = new InventorySystem();
		SlotGroup second = new SlotGroup();
		system.RegisterSlotGroup(_group);
		system.RegisterSlotGroup(second);
		// Ids are handed out in registration order, starting at 0.
		assertEquals(0, _group._id);
		assertEquals(1, second._id);

		system.RegisterSlot(_taken);
		// The copies made with new String make sure both lookups match by equal text rather than
		// by the same object.
		assertSame(_taken, system.FindSlotByGlobalUniqueId(new String(_taken._gid)));
		assertEquals(List.of(_held), system.FindItems(new String("ball")));
	}
}
