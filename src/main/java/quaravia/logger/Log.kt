/*
 * Holds one clogger row, as filled by searchAsync and shown by LogViewHolder.
 */
package quaravia.logger

data class Log(
    val fecha: String,
    val agente: String,
    val message: String,
    val level: LoggerService.Level,
    val traza: String
)
