/*
 * Room schema migrations, each tied to a from/to version pair and running one SQL statement: 1→2
 * creates the Fruit table, 2→3 adds pub_year to Book, and 8→9 adds a state column to State.
 */
package ru.quaretia.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

val MIGRATION_1_2 = object : Migration(1, 2){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `Fruit` (`id` INTEGER, "
                + "`name` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Book "
                + " ADD COLUMN pub_year INTEGER")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE State "
                + " ADD COLUMN state TEXT")
    }
}
