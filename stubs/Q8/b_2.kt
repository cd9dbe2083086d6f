// Stand-in for Gson's SerializedName under its shrunk name.
package Q8

/**
 * The shrunk name that the programme detail entities give to Gson's field-name annotation
 * (`@Q8.b_2("type")`): Gson reads these fields under the JSON names given.
 */
typealias b_2 = com.google.gson.annotations.SerializedName
