package ru.ixvivex.flugersale.base.activity.settings.server;

//Слушатель изменения сервера
public interface IOnServerPriorityChanged {}
