// Stand-in for Firestore's local schema migration (SQLiteSchema), over its SQLite database.
package local

import android.database.sqlite.SQLiteDatabase

class SchemaMigration(val db: SQLiteDatabase)
