package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils

/**
 * One member heard in group mode, listed by its user name.
 */
class GroupModal(val name: String)
