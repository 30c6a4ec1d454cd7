/*
 * Checks the Admin helper against freshly reset tables: an inserted name logs in only with its
 * current password, a duplicate name is refused without changing the stored password, updating
 * needs the old password, deletion blocks login, and a closed connection makes the calls return
 * false instead of throwing.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;

class AdminTest extends DatabaseTest {

  @Test
  void insertedAdminLogsInWithItsPasswordOnly() {
    Admin admin = new Admin(dbc);
    assertTrue(admin.insertAdmin("alice", "secret"));
    assertTrue(admin.loginAdmin("alice", "secret"));
    assertFalse(admin.loginAdmin("alice", "wrong"));
    // An unknown name is refused the same way as a wrong password.
    assertFalse(admin.loginAdmin("bob", "secret"));
  }

  @Test
  void passwordIsStoredAsMd5HexDigest() throws Exception {
    new Admin(dbc).insertAdmin("alice", "secret");
    PreparedStatement pstmt = dbc.prepareStatement("SELECT password FROM Admin WHERE adminname = ?;");
    pstmt.setString(1, "alice");
    ResultSet rset = pstmt.executeQuery();
    assertTrue(rset.next());
    // The column must hold this fixed hex string rather than the plain password that was given.
    assertEquals("5eb65d433a752f20d1da4eb86c784c8a", rset.getString("password"));
  }

  @Test
  void secondAdminOfOneNameIsRefused() {
    Admin admin = new Admin(dbc);
    admin.insertAdmin("alice", "secret");
    assertFalse(admin.insertAdmin("alice", "secret"));
    // A refused insert with another password must not overwrite the stored one, which the next
    // login confirms.
    assertFalse(admin.insertAdmin("alice", "other"));
    assertTrue(admin.loginAdmin("alice", "secret"));
  }

  @Test
  void updateNeedsTheOldPassword() {
    Admin admin = new Admin(dbc);
    admin.insertAdmin("alice", "secret");
    assertFalse(admin.updateAdmin("alice", "wrong", "new"));
    assertTrue(admin.loginAdmin("alice", "secret"));
    assertTrue(admin.updateAdmin("alice", "secret", "new"));
    assertTrue(admin.loginAdmin("alice", "new"));
    assertFalse(admin.loginAdmin("alice", "secret"));
  }

  @Test
  void deletedAdminCannotLogIn() {
    Admin admin = new Admin(dbc);
    admin.insertAdmin("alice", "secret");
    assertTrue(admin.deleteAdmin("alice"));
    assertFalse(admin.loginAdmin("alice", "secret"));
  }

  @Test
  void failingDatabaseGivesFalse() throws Exception {
    Admin admin = new Admin(dbc);
    // With the connection closed, every database call fails, and both methods must catch that and
    // report false.
    dbc.close();
    assertFalse(admin.insertAdmin("alice", "secret"));
    assertFalse(admin.deleteAdmin("alice"));
  }
}
