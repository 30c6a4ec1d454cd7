/*
 * Checks the Store helper: lookups by part of the name or by category and zipcode, updating an
 * existing store instead of adding one, deleting by id, and null or false results on a closed
 * connection. Ids are predictable because each test starts from reloaded tables.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.util.List;
import org.junit.jupiter.api.Test;

class StoreTest extends DatabaseTest {

  @Test
  void findsStoresByAPartOfTheName() {
    Store store = new Store(dbc);
    assertTrue(store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345));
    assertTrue(store.addUpdateStore("Book Nook", "555-0200", "Side St 2", "Books", 12345));
    // The text is matched anywhere inside the name, so only the first store is found.
    List<String[]> found = store.getStores("zza");
    assertEquals(1, found.size());
    // A row comes back as id, name, phone, address, type and zipcode, all as strings.
    assertArrayEquals(new String[]{"1", "Pizza Place", "555-0100", "Main St 1", "Pizza", "12345"}, found.get(0));
  }

  @Test
  void addingUnderTheSameNameUpdatesTheStore() {
    Store store = new Store(dbc);
    store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345);
    // The same name in the same zipcode counts as the same store: the other fields are replaced
    // and the id stays 1.
    assertTrue(store.addUpdateStore("Pizza Place", "555-0101", "New St 9", "Pizza and pasta", 12345));
    List<String[]> found = store.getStores("Pizza");
    assertEquals(1, found.size());
    assertArrayEquals(new String[]{"1", "Pizza Place", "555-0101", "New St 9", "Pizza and pasta", "12345"},
                      found.get(0));
  }

  @Test
  void findsStoresOfOneCategoryInOneZipcode() throws Exception {
    Store store = new Store(dbc);
    store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345);
    store.addUpdateStore("Book Nook", "555-0200", "Side St 2", "Books", 12345);
    store.addUpdateStore("Pizza Far", "555-0300", "Far St 3", "Pizza", 54321);
    PreparedStatement pstmt = dbc.prepareStatement(
        "INSERT INTO store_is_type(Store_storeID, StoreCategory_storecategoryID) VALUES(?, ?);");
    // Each pair links a store id to a category id: stores 1 and 3 share category 1, and store 2
    // has category 2.
    int[][] links = {{1, 1}, {2, 2}, {3, 1}};
    for (int[] link : links) {
      pstmt.setInt(1, link[0]);
      pstmt.setInt(2, link[1]);
      pstmt.executeUpdate();
    }
    // Only store 1 has both category 1 and zipcode 12345; store 3 fails on zipcode and store 2 on
    // category.
    List<String[]> found = store.getStores(1, 12345);
    assertEquals(1, found.size());
    assertEquals("Pizza Place", found.get(0)[1]);
  }

  @Test
  void deletedStoreIsGone() {
    Store store = new Store(dbc);
    store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345);
    assertTrue(store.deleteStore(1));
    assertTrue(store.getStores("Pizza").isEmpty());
  }

  @Test
  void sameNameOrPhoneIsTheSameStoreOnlyInTheSameZipcode() {
    Store store = new Store(dbc);
    store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345);
    // The same phone in the same zipcode renames store 1 instead of adding a row, so no name with
    // Place remains.
    store.addUpdateStore("Pizza Corner", "555-0100", "Main St 1", "Pizza", 12345);
    // The same phone in another zipcode makes new store 2; the next call matches neither name nor
    // phone in 54321 and becomes store 3.
    store.addUpdateStore("Book Nook", "555-0100", "Side St 2", "Books", 54321);
    store.addUpdateStore("Pizza Corner", "555-0300", "Far St 3", "Pizza", 54321);
    assertTrue(store.getStores("Place").isEmpty());
    assertEquals("1", store.getStores("Corner").get(0)[0]);
    assertEquals("3", store.getStores("Corner").get(1)[0]);
    assertEquals("2", store.getStores("Nook").get(0)[0]);
  }

  @Test
  void failingDatabaseGivesFalseOrNull() throws Exception {
    Store store = new Store(dbc);
    dbc.close();
    assertFalse(store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345));
    // Lookups return null on failure, not an empty list.
    assertNull(store.getStores("Pizza"));
    assertNull(store.getStores(1, 12345));
    assertFalse(store.deleteStore(1));
  }
}
