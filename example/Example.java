/*
 *  Example caller of the db library: opens a Connection and hands it to
 *  Admin, Categories and Store. Expects the schema loaded (see README).
 *  Optional arguments: JDBC URL, user, password.
 */
import db.Admin;
import db.Categories;
import db.Store;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

public class Example {
  public static void main(String[] args) throws Exception {
    // Each connection setting falls back to a local default when its argument is missing, so the
    // program also runs with no arguments.
    String url = args.length > 0 ? args[0] : "jdbc:mariadb://localhost:3306/test";
    String user = args.length > 1 ? args[1] : "root";
    String password = args.length > 2 ? args[2] : "";
    // All three helpers share this one connection, and the try-with-resources block closes it only
    // after the last lookup has printed.
    try (Connection dbc = DriverManager.getConnection(url, user, password)) {
      Admin admin = new Admin(dbc);
      // The printed value is the boolean the call returns; per the tests, a second insert under an
      // existing name gives false, so a rerun on unchanged tables prints false here.
      System.out.println("insertAdmin(alice): " + admin.insertAdmin("alice", "secret"));
      System.out.println("loginAdmin, right password: " + admin.loginAdmin("alice", "secret"));
      System.out.println("loginAdmin, wrong password: " + admin.loginAdmin("alice", "wrong"));

      Categories categories = new Categories(dbc);
      System.out.println("insertCategory(Food): " + categories.insertCategory("Food"));
      System.out.println("insertCategory(Books): " + categories.insertCategory("Books"));
      for (String[] category : categories.getCategories()) {
        System.out.println("category: " + Arrays.toString(category));
      }

      Store store = new Store(dbc);
      System.out.println("addUpdateStore(Pizza Place): "
          + store.addUpdateStore("Pizza Place", "555-0100", "Main St 1", "Pizza", 12345));
      System.out.println("addUpdateStore(Book Nook): "
          + store.addUpdateStore("Book Nook", "555-0200", "Side St 2", "Books", 12345));
      // Stores are matched by any part of their name.
      for (String[] found : store.getStores("Pizza")) {
        System.out.println("getStores(Pizza): " + Arrays.toString(found));
      }
    }
  }
}
