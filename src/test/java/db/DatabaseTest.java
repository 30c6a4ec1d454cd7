package db;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/*
 *  Opens a connection to the local MariaDB as a caller does and reloads
 *  schema.sql, so that each test starts from empty tables.
 */
abstract class DatabaseTest {
  protected Connection dbc;

  @BeforeEach
  void openAndReset() throws Exception {
    // This uses the same database as Example's defaults, so running either one changes the tables
    // the other sees.
    dbc = DriverManager.getConnection("jdbc:mariadb://localhost:3306/test", "root", "");
    try (InputStream in = DatabaseTest.class.getResourceAsStream("/schema.sql");
         Statement stmt = dbc.createStatement()) {
      // Splitting on every semicolon means schema.sql must not contain one inside a string or a
      // comment.
      for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
        if (!sql.isBlank()) {
          stmt.execute(sql);
        }
      }
    }
  }

  @AfterEach
  void close() throws Exception {
    dbc.close();
  }
}
