/*
 * Loads group promotions from the cpromo_grupo table, each with its qualifying articles from
 * cpromo_grupo_artic and its gift articles from cpromo_grupo_regalo, both joined to cartic for
 * descriptions. findAllPromos walks every header row through a row callback and, for each row,
 * runs the two helper queries keyed by that row's code, so each promotion costs three queries.
 * findPromos does the same for one code, using a cursor it opens and closes itself. Every code
 * placed in SQL text first passes through escapeSql.
 */
package quaravia.maestros.grupopromociones;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quaravia.baseDatos.DbService;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_Cursor;

public class PromocionesPorAgrupacion {

	/**
	 * Filled only inside this class; list() returns this same mutable list, so callers can change
	 * its contents.
	 */
	private final List<PromocionPorAgrupacion> promociones = new ArrayList<>();

	/**
	 * Private so instances come only from the static finders.
	 */
	private PromocionesPorAgrupacion() {
	}

	public List<PromocionPorAgrupacion> list() {
		return promociones;
	}

	/**
	 * Returns every promotion in the table; if any query fails midway, the rows already gathered
	 * are dropped together with the partly filled instance.
	 */
	public static PromocionesPorAgrupacion findAllPromos() {

		try {

			PromocionesPorAgrupacion r = new PromocionesPorAgrupacion();

			DbService.get().executeCursor(
					"select codigo, nombre, tipo, desde, hasta, unid_aplicacion from cpromo_grupo",
					(cursor, totalRows, index) -> {

						// The code is read by column name so the two nested lookups below can
						// filter by it; it is the same value passed as column 0.
						String promoCode = cursor.getString("codigo");

						PromocionPorAgrupacion promo = new PromocionPorAgrupacion(
								cursor.getString(0),
								cursor.getString(1),
								cursor.getChar(2),
								cursor.getInt(3),
								cursor.getInt(4),
								cursor.getChar(5),
								new ArticulosPromocion(getArticulosPromocion(promoCode)),
								new ArticulosRegalo(getArticulosRegalo(promoCode))
						);

						// Rows are appended in the order the cursor yields them, and the query has
						// no order by, so that order is whatever the database returns.
						r.list().add(promo);

					}
			);

			return r;
		} catch (Exception ex) {
			Logger.log("Error obteniendo promociones por agrupacion",  ex);

			// After logging, a fresh empty instance is returned, so this method never hands back
			// null.
			return new PromocionesPorAgrupacion();
		}
	}

	private static void addTestData(PromocionesPorAgrupacion r) {
		r.promociones.addAll(Arrays.asList(

				// promo con tipo AND
				new PromocionPorAgrupacion(
						"promo1",
						"Promocion 1 (AND)",
						'A',
						20000101,
						20500101,
						'U',
						new ArticulosPromocion(Arrays.asList(
								new ArticuloPromocion(
										"AL01      ",
										"Leche de mierda 1",
										"promo1",
										5
								),
								new ArticuloPromocion(
										"AL02      ",
										"Leche de mierda 2",
										"promo1",
										4
								)
						)),
						new ArticulosRegalo(Arrays.asList(
								new ArticuloRegalo(
										"AL03      ",
										"Leche de mierda 3",
										"",
										"",
										"promo1",
										10,
										0,
										'U'
								),
								new ArticuloRegalo(
										"AL36      ",
										"Aceite de oliva",
										"",
										"",
										"promo1",
										7,
										0,
										'U'
								)
						))
				),

				// promo con tipo OR
				new PromocionPorAgrupacion(
						"promo2",
						"Promocion 2 (OR)",
						'O',
						20000101,
						20500101,
						'U',
						new ArticulosPromocion(Arrays.asList(
								new ArticuloPromocion(
										"AL01      ",
										"Leche de mierda 1",
										"promo2",
										5
								),
								new ArticuloPromocion(
										"AL02      ",
										"Leche de mierda 2",
										"promo2",
										4
								)
						)),
						new ArticulosRegalo(Arrays.asList(
								new ArticuloRegalo(
										"AL03      ",
										"Leche de mierda 3",
										"",
										"",
										"promo2",
										10,
										0,
										'U'
								),
								new ArticuloRegalo(
										"AL36      ",
										"Aceite de oliva",
										"",
										"",
										"promo2",
										7,
										0,
										'U'
								)
						))
				),

				// promo con tipo BOTH
				new PromocionPorAgrupacion(
						"promo3",
						"Promocion 3 (BOTH)",
						'B',
						20000101,
						20500101,
						'U',
						new ArticulosPromocion(Arrays.asList(
								new ArticuloPromocion(
										"AL01      ",
										"Leche de mierda 1",
										"promo3",
										5
								),
								new ArticuloPromocion(
										"AL02      ",
										"Leche de mierda 2",
										"promo3",
										4
								)
						)),
						new ArticulosRegalo(Arrays.asList(
								new ArticuloRegalo(
										"AL03      ",
										"Leche de mierda 3",
										"",
										"",
										"promo3",
										10,
										0,
										'U'
								),
								new ArticuloRegalo(
										"AL36      ",
										"Aceite de oliva",
										"",
										"",
										"promo3",
										7,
										0,
										'U'
								)
						))
				)
		));
	}


	/**
	 * Returns the promotion with the given code, or null when no row matches or when any exception
	 * is thrown, since the catch block swallows it.
	 */
	public static PromocionPorAgrupacion findPromos(String promoCode) {
		try {
			c_Cursor cursor = DbService.get().executeCursor(
					"select codigo, nombre, tipo, desde, hasta, unid_aplicacion " +
							"from cpromo_grupo " +
							"where codigo='" + escapeSql(promoCode) + "'"
			);

			try {
			// Only one promotion is built here; any further rows sharing the code are ignored.
			if (c_Cursor.init(cursor)) {
				return new PromocionPorAgrupacion(
						cursor.getString(0),
						cursor.getString(1),
						cursor.getInt(2),
						cursor.getInt(3),
						cursor.getInt(4),
						cursor.getInt(5),
						new ArticulosPromocion(getArticulosPromocion(promoCode)),
						new ArticulosRegalo(getArticulosRegalo(promoCode))
				);
			}

			} finally {
				// Runs both on the early return and on exceptions, so the cursor is closed before
				// the null fallback is reached.
				cursor.close();
			}
		} catch (Exception e) {
		}

		return null;
	}

	// Duplica las comillas simples para usar el valor dentro de un literal SQL
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, so the quote stays inside the string literal. Null
		// passes through, and String.format then writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	private static List<ArticuloRegalo> getArticulosRegalo(String promoCode) {

		List<ArticuloRegalo> r = new ArrayList<>();

		// Each joined row becomes one gift, and articles with no matching cartic row are dropped
		// by the inner join. The unit code in column 5 is upper-cased, so a lowercase stored value
		// yields the same unit as its uppercase form.
		DbService.get().executeCursor(
				String.format(
						"select codigo_articulo, descri, medi1, medi2, cantidad, unidad_aplicacion\n" +
								"from cpromo_grupo_regalo\n" +
								"inner join cartic on cartic.codigo = cpromo_grupo_regalo.codigo_articulo\n" +
								"where codigo_promo = '%s'",
						escapeSql(promoCode)),
				(cursor, totalRows, index) ->
						r.add(
								new ArticuloRegalo(
										cursor.getString(0),
										cursor.getString(1),
										cursor.getString(2),
										cursor.getString(3),
										promoCode,
										cursor.getFloat(4),
										0,
										Character.toUpperCase(cursor.getInt(5))
								)
						)
		);

		return r;
	}

	private static List<ArticuloPromocion> getArticulosPromocion(String promoCode) {

		List<ArticuloPromocion> r = new ArrayList<>();

		// Uses the same join for qualifying articles, with quantity read as a float. An unknown
		// promotion code gives an empty list, not an error.
		DbService.get().executeCursor(
				String.format(
						"select codigo_articulo, descri, cantidad\n" +
								"from cpromo_grupo_artic \n" +
								"inner join cartic on cartic.codigo = cpromo_grupo_artic.codigo_articulo\n" +
								"where codigo_promo = '%s'",
						escapeSql(promoCode)),
				(cursor, totalRows, index) ->
						r.add(
								new ArticuloPromocion(
										cursor.getString(0),
										cursor.getString(1),
										promoCode,
										cursor.getFloat(2)
								)
						)
		);

		return r;
	}

}
