package cn.lannenia.peanut.bean

/**
 * A user's contract wall, as the contract service answers it: the contracts (relations), the
 * places still free on the wall (empty_position) and how many more places can be unlocked
 * (unlock_position).
 */
class ContractWalWrapper {
    var relations: List<ContractInfoWrapper> = ArrayList()
    var empty_position: Int = 0
    var unlock_position: Int = 0
}
