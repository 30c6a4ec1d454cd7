/*
 * Checks that Categories lists inserted rows as id and type, that truncating empties the table,
 * and that on a closed connection writes give false and the listing gives an empty list.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class CategoriesTest extends DatabaseTest {

  @Test
  void insertedCategoriesAreListedAsIdAndType() {
    Categories categories = new Categories(dbc);
    assertTrue(categories.insertCategory("Food"));
    assertTrue(categories.insertCategory("Books"));
    List<String[]> list = categories.getCategories();
    assertEquals(2, list.size());
    // Ids 1 and 2 follow insertion order only because the schema is reloaded before each test.
    assertArrayEquals(new String[]{"1", "Food"}, list.get(0));
    assertArrayEquals(new String[]{"2", "Books"}, list.get(1));
  }

  @Test
  void truncateEmptiesTheTable() {
    Categories categories = new Categories(dbc);
    categories.insertCategory("Food");
    assertTrue(categories.truncateCategories());
    assertTrue(categories.getCategories().isEmpty());
  }

  @Test
  void failingDatabaseGivesFalseOrEmpty() throws Exception {
    Categories categories = new Categories(dbc);
    dbc.close();
    assertFalse(categories.insertCategory("Food"));
    assertFalse(categories.truncateCategories());
    // A failed listing here is empty rather than null, unlike the Store lookups.
    assertTrue(categories.getCategories().isEmpty());
  }
}
