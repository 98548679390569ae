package app.conversation2

/**
 * The kind of user an agent profile describes, indexed by the users API's userTypeId
 * (AgentProfileRequest): 1 a human agent, 2 a bot; 3 is the index a profile without a type gets.
 */
enum class UserType {
    CONTROLLER,
    HUMAN,
    BOT,
    UNKNOWN
}
