package ru.quaretia.model

/**
 * Описывает разные варианты контента который может содержать ячейка меню
 */
enum class ContentType(val text: String, val viewType: Int) {
    /**
     * Each entry pairs a wire name with a unique viewType from 0 to 7. Keep viewType values unique
     * when adding entries.
     */
    CONTENT_TYPE_EMPTY("EMPTY", 0),

    //Содержит изображения с текстом
    CONTENT_TYPE_IMAGES_WITH_TEXT("IMAGES_WITH_TEXT", 1),

    //Содержит несколько изображений
    CONTENT_TYPE_IMAGES("IMAGES", 2),

    //Содержит только текст
    CONTENT_TYPE_TEXT("TEXT", 3),

    //Содержит наименование
    CONTENT_TYPE_TITLE("TITLE", 4),

    //Содержит описание
    CONTENT_TYPE_DESCRIPTION("DESCRIPTION", 5),

    //Содержит стоимость
    CONTENT_TYPE_COST("COST", 6),

    //Содержит массу
    CONTENT_TYPE_WEIGHT("WEIGHT", 7)
}
